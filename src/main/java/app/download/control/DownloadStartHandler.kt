package app.download.control

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Func

/**
 * Called when Fetch has accepted a request: the update takes the request's id, and clients and the
 * summary notification hear that it is queued.
 */
class DownloadStartHandler(
    private val controller: DownloadController,
    private val update: DownloadUpdate
) : Func<Request> {
    override fun call(result: Request) {
        update.downloadId = result.id
        controller.notifyClients(DownloadStatus.QUEUED, update)
        controller.updateNotification()
    }
}
