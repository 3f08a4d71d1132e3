/*
 * Reports download events keyed by plain ids, taking values from the caller rather than from a
 * Fetch Download. Each method finds the DownloadUpdate through the controller and writes any given
 * fields. It then calls notifyClients with a DownloadStatus, followed by updateNotification.
 * Unknown ids are ignored, apart from the logging in onError.
 */
package app.download.control

import com.code.app.downloader.model.DownloadStatus
import app.logging.Timber

class DownloadStatusNotifier(val manager: DownloadController) {
    /** The same controller, under the name the pause/resume code uses. */
    val controller: DownloadController
        get() = manager

    fun onAdded(id: Int) {
        manager.findDownload(id)?.let { download ->
            manager.notifyClients(DownloadStatus.ADDED, download)
            manager.updateNotification()
        }
    }

    fun onCancelled(id: Int) {
        manager.findDownload(id)?.let { download ->
            manager.notifyClients(DownloadStatus.CANCELLED, download)
            manager.updateNotification()
        }
    }

    /**
     * The message is stored before clients are notified, so they see it. The failure notification
     * is shown on every error here. The throwable still goes to Timber.error when the id is unknown.
     */
    fun onError(id: Int, error: Throwable) {
        manager.findDownload(id)?.let { download ->
            download.error = error.message
            manager.notifyClients(DownloadStatus.ERROR, download)
            manager.notificationHelper.showFailureNotification(
                manager.context,
                manager.config,
                download
            )
            manager.updateNotification()
        }
        Timber.error(error)
    }

    fun onProgress(
        id: Int,
        downloadProgress: Float,
        downloadedBytesPerSecond: Long,
        downloadedBytes: Long,
        totalSize: Long,
        etaInMilliSeconds: Long
    ) {
        // Progress is stored as passed, not recomputed from bytes, so callers must supply a
        // matching fraction, for example 0.25 for 25 of 100 bytes.
        manager.findDownload(id)?.let { download ->
            download.downloadFileExist = true
            download.downloadedBytesPerSecond = downloadedBytesPerSecond
            download.totalSize = totalSize
            download.downloadedBytes = downloadedBytes
            download.downloadProgress = downloadProgress
            download.etaInMilliSeconds = etaInMilliSeconds
            manager.notifyClients(DownloadStatus.DOWNLOADING, download)
            manager.updateNotification()
        }
    }

    fun onQueued(id: Int) {
        manager.findDownload(id)?.let { download ->
            manager.notifyClients(DownloadStatus.QUEUED, download)
            manager.updateNotification()
        }
    }

    fun onStarted(id: Int) {
        manager.findDownload(id)?.let { download ->
            download.downloadFileExist = true
            manager.notifyClients(DownloadStatus.STARTED, download)
            manager.updateNotification()
        }
    }
}
