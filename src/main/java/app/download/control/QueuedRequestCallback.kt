/*
 * Fetch callback run after a request is enqueued. It refreshes the controller's downloads, marks
 * the update's file as existing and reports it QUEUED, then cancels the notification named in
 * UpdateArgs.
 */
package app.download.control

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Func

class QueuedRequestCallback<R>(private val params: UpdateArgs<*>) : Func<Request> {
    override fun call(o: Request) {
        params.service.refreshDownloads(false, 0, Int.MAX_VALUE)
        val update: DownloadUpdate? = params.update
        if (update != null) {
            update.downloadFileExist = true
            params.service.notifyClients(DownloadStatus.QUEUED, update)
        }
        // Without a context the notification stays, though the refresh and QUEUED report above
        // have already run.
        val context: Context = params.service.context ?: return
        val nm = NotificationManagerCompat.from(context)
        nm.cancel(params.notificationId)
    }

}
