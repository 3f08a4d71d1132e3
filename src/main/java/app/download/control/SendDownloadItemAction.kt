/*
 * Sends one download update back to a client Messenger as a what-5 message under download_item. If
 * the send throws RemoteException, the error is logged and that Messenger is removed from the
 * service's client list.
 */
package app.download.control

import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.code.app.downloader.manager.DownloadService
import com.code.app.downloader.model.DownloadUpdate
import app.logging.Timber

class SendDownloadItemAction(private val replyTo: Messenger) : (DownloadUpdate) -> Unit {
    override fun invoke(downloadItem: DownloadUpdate) {
        try {
            val reply = Message.obtain(null, 5)
            reply.data.putParcelable("download_item", downloadItem)
            replyTo.send(reply)
        } catch (e: RemoteException) {
            Timber.error(e)
            DownloadService.clients.remove(replyTo)
        }
    }

}
