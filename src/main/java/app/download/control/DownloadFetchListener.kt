/*
 * Turns Fetch download events into status updates for the controller's clients. Each callback
 * looks up the controller's DownloadUpdate by the Fetch download id and copies sizes, progress or
 * error text onto it. It then calls notifyClients with a DownloadStatus, and usually
 * updateNotification. Events for ids the controller does not know are dropped, apart from the
 * logging in onError. Removal and deletion go to removeDownloadWithStatus, and completion goes to
 * onDownloadCompleted, instead of being reported here.
 */
package app.download.control

import com.code.app.downloader.model.DownloadStatus
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2core.DownloadBlock
import app.logging.Timber

class DownloadFetchListener(private val manager: DownloadController) : FetchListener {
    override fun onStarted(
        download: Download,
        downloadBlocks: List<DownloadBlock>,
        totalBlocks: Int
    ) {
        // Sizes and the file path are filled in before clients are notified, so the STARTED update
        // already carries them.
        manager.findDownload(download.id)?.let { downloadUpdate ->
            downloadUpdate.totalSize = download.total
            downloadUpdate.downloadedBytes = download.downloaded
            downloadUpdate.setDownloadFile(manager.getFilePath(download))
            manager.notifyClients(DownloadStatus.STARTED, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun onError(download: Download, error: Error, throwable: Throwable?) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            downloadUpdate.error = throwable?.message
            manager.notifyClients(DownloadStatus.ERROR, downloadUpdate)
            // Clients get ERROR on every failed attempt, but the failure notification is shown
            // only once autoRetryAttempts is 3 or more; at 2, for example, only the clients hear
            // of it.
            if (download.autoRetryAttempts >= 3) {
                manager.notificationHelper.showFailureNotification(
                    manager.context,
                    manager.config,
                    downloadUpdate
                )
                manager.updateNotification()
            }
        }
        // Logging runs even when the id is unknown, so every error is recorded.
        Timber.error(throwable)
        Timber.debug("Retry attempted %d, %s", download.autoRetryAttempts, download.url)
    }

    override fun onAdded(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            manager.notifyClients(DownloadStatus.ADDED, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun onWaitingNetwork(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            manager.notifyClients(DownloadStatus.CONNECTING, downloadUpdate)
        }
    }

    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            downloadUpdate.downloadFileExist = true
            downloadUpdate.etaInMilliSeconds = etaInMilliSeconds
            downloadUpdate.downloadedBytesPerSecond = downloadedBytesPerSecond
            downloadUpdate.totalSize = download.total
            downloadUpdate.downloadedBytes = download.downloaded
            // This gives a fraction: 25 of 100 bytes is 0.25. An unknown total (0 or less) gives 0.
            downloadUpdate.downloadProgress =
                if (download.total > 0) download.downloaded * 1f / download.total else 0f
            manager.notifyClients(DownloadStatus.DOWNLOADING, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun onCancelled(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            manager.notifyClients(DownloadStatus.CANCELLED, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun onResumed(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            manager.notifyClients(DownloadStatus.QUEUED, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun onRemoved(download: Download) {
        // No lookup happens here: removeDownloadWithStatus gets only the id and the REMOVED
        // status.
        manager.removeDownloadWithStatus(download.id, DownloadStatus.REMOVED)
    }

    override fun onDeleted(download: Download) {
        manager.removeDownloadWithStatus(download.id, DownloadStatus.DELETED)
    }

    override fun onPaused(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            manager.notifyClients(DownloadStatus.PAUSED, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun onCompleted(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            downloadUpdate.totalSize = download.total
            downloadUpdate.downloadedBytes = download.downloaded
            downloadUpdate.setDownloadFile(manager.getFilePath(download))
            // There is no notifyClients call here; reporting the finished download is left to
            // onDownloadCompleted, after the size and file path are set.
            manager.onDownloadCompleted(downloadUpdate)
        }
    }

    override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
        // do nothing
    }

    override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            downloadUpdate.totalSize = download.total
            downloadUpdate.downloadedBytes = download.downloaded
            manager.notifyClients(DownloadStatus.QUEUED, downloadUpdate)
            if (waitingOnNetwork) {
                // With waitingOnNetwork true, clients get two updates in order, QUEUED then
                // CONNECTING, and the notification is refreshed once after both.
                manager.notifyClients(DownloadStatus.CONNECTING, downloadUpdate)
            }
            manager.updateNotification()
        }
    }
}
