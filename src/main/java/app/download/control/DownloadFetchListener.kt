package app.download.control

import com.code.app.downloader.model.DownloadStatus
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.DownloadBlock

/**
 * Forwards download events to clients by id. Ids unknown to findDownload are skipped.
 */
class DownloadFetchListener(private val manager: DownloadController) : e3.k0.a.k {
    override fun b(
        download: Download,
        downloadBlocks: List<DownloadBlock>,
        totalBlocks: Int
    ) {
        // Sizes and file path are updated before STARTED is sent, so clients receive them with the
        // event.
        manager.findDownload(download.id)?.let { downloadUpdate ->
            downloadUpdate.totalSize = download.total
            downloadUpdate.downloadedBytes = download.downloaded
            downloadUpdate.setDownloadFile(manager.getFilePath(download))
            manager.notifyClients(DownloadStatus.STARTED, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun e(download: Download, error: e3.k0.a.d, throwable: Throwable?) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            downloadUpdate.error = throwable?.message
            manager.notifyClients(DownloadStatus.ERROR, downloadUpdate)
            // The failure notification and notification refresh wait until at least three
            // automatic retries have run. Earlier errors reach clients only.
            if (download.autoRetryAttempts >= 3) {
                manager.notificationHelper.showFailureNotification(
                    manager.context,
                    manager.config,
                    downloadUpdate
                )
                manager.updateNotification()
            }
        }
        // This runs even for unknown ids, and throwable may be null.
        s3.a.d.d.d(throwable)
        s3.a.d.d.a("Retry attempted %d, %s", download.autoRetryAttempts, download.url)
    }

    override fun h(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            manager.notifyClients(DownloadStatus.ADDED, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun l(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            manager.notifyClients(DownloadStatus.CONNECTING, downloadUpdate)
        }
    }

    override fun m(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            downloadUpdate.downloadFileExist = true
            downloadUpdate.etaInMilliSeconds = etaInMilliSeconds
            downloadUpdate.downloadedBytesPerSecond = downloadedBytesPerSecond
            downloadUpdate.totalSize = download.total
            downloadUpdate.downloadedBytes = download.downloaded
            // This gives a fraction: 25 of 100 bytes is 0.25. A total of 0 gives NaN or Infinity.
            downloadUpdate.downloadProgress = download.downloaded * 1f / download.total
            manager.notifyClients(DownloadStatus.DOWNLOADING, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun o(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            manager.notifyClients(DownloadStatus.CANCELLED, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun q(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            manager.notifyClients(DownloadStatus.QUEUED, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun t(download: Download) {
        // Removal and deletion differ only in the status passed on.
        manager.removeDownloadWithStatus(download.id, DownloadStatus.REMOVED)
    }

    override fun u(download: Download) {
        manager.removeDownloadWithStatus(download.id, DownloadStatus.DELETED)
    }

    override fun v(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            manager.notifyClients(DownloadStatus.PAUSED, downloadUpdate)
            manager.updateNotification()
        }
    }

    override fun y(download: Download) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            downloadUpdate.totalSize = download.total
            downloadUpdate.downloadedBytes = download.downloaded
            downloadUpdate.setDownloadFile(manager.getFilePath(download))
            // The final sizes and path are set first, and then onDownloadCompleted does the
            // reporting instead of notifyClients.
            manager.onDownloadCompleted(downloadUpdate)
        }
    }

    override fun p(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
        // do nothing
    }

    override fun z(download: Download, waitingOnNetwork: Boolean) {
        manager.findDownload(download.id)?.let { downloadUpdate ->
            downloadUpdate.totalSize = download.total
            downloadUpdate.downloadedBytes = download.downloaded
            // QUEUED is always sent. CONNECTING follows only while waiting on the network, so
            // clients see both, in that order.
            manager.notifyClients(DownloadStatus.QUEUED, downloadUpdate)
            if (waitingOnNetwork) {
                manager.notifyClients(DownloadStatus.CONNECTING, downloadUpdate)
            }
            manager.updateNotification()
        }
    }
}
