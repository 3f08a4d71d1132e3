/*
 * Fetch callback that tells the controller's clients the captured update is now QUEUED once the
 * request is accepted; the returned Request is ignored.
 */
package app.download.control

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Func

class QueuedNotifyCallback<R>(private val service: DownloadController, private val update: DownloadUpdate) : Func<Request> {
    override fun call(o: Request) {
        service.notifyClients(DownloadStatus.QUEUED, update)
    }

}
