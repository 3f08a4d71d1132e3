/*
 * Replies to a client with a what-27 message whose download_list holds two elements, the given
 * item followed by lastItem, in the shape ClientReplyHandler reads for code 27. If the send throws
 * RemoteException, the error is logged and the client is removed from DownloadService.clients.
 */
package app.download.control

import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.code.app.downloader.manager.DownloadService
import com.code.app.downloader.model.DownloadUpdate
import app.logging.Timber

class SendDownloadListAction(
    private val binder: DownloadService.IncomingHandler,
    private val originalMessage: Message,
    private val replyTo: Messenger
) : (DownloadUpdate, DownloadUpdate) -> Unit {
    override fun invoke(downloadItem: DownloadUpdate, lastItem: DownloadUpdate) {
        try {
            val reply = Message.obtain(null, 27)
            val data = reply.data
            data.putParcelableArrayList(
                "download_list",
                arrayListOf(downloadItem, lastItem)
            )
            replyTo.send(reply)
        } catch (e: RemoteException) {
            Timber.error(e)
            DownloadService.clients.remove(replyTo)
        }
    }
}
