/*
 * Relays error, connecting and completion events for one download id to the manager. Each event
 * first updates the matching pending record's status and schedules it to be saved, then informs
 * the listeners; an unknown id skips the record update but still reaches the listeners. Error and
 * completion also call startQueued so another queued download may begin. Completion first removes
 * the finished downloader from the active list under the manager's lock.
 */
package app.downloader.hls

import com.code.app.downloader.model.DownloadStatus

class DownloadStatusNotifier(val manager: HlsDownloadManager) {

    fun notifyError(downloadId: Int, error: Throwable) {
        manager.pendingDownloads.firstOrNull { it.uid == downloadId }?.apply {
            status = DownloadStatus.ERROR.name
            manager.scheduleSave(this)
        }
        manager.startQueued()
        manager.listeners.forEach { it.onError(downloadId, error) }
    }

    fun notifyConnecting(downloadId: Int) {
        manager.pendingDownloads.firstOrNull { it.uid == downloadId }?.apply {
            status = DownloadStatus.CONNECTING.name
            isSelected = true
            manager.scheduleSave(this)
        }
        manager.listeners.forEach { listener ->
            listener.manager.findDownload(downloadId)?.let {
                it.downloadFileExist = true
                listener.manager.notifyClients(DownloadStatus.CONNECTING, it)
                listener.manager.updateNotification()
            }
        }
    }

    fun notifyCompleted(downloadId: Int) {
        manager.pendingDownloads.firstOrNull { it.uid == downloadId }?.apply {
            isSelected = true
            status = DownloadStatus.COMPLETED.name
            manager.scheduleSave(this)
        }
        synchronized(manager) {
            // This runs before startQueued, so the finished downloader is already gone from the
            // active list when queued ones are considered.
            manager.activeDownloads.removeAll { it.downloadId == downloadId }
        }
        manager.startQueued()
        manager.listeners.forEach { listener ->
            listener.manager.findDownload(downloadId)?.let {
                listener.manager.onDownloadCompleted(it)
            }
        }
    }
}
