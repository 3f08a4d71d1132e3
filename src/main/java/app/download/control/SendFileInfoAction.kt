/*
 * Sends file information to a client as a what-26 message under download_file_info, which
 * ClientReplyHandler's code 26 branch reads.
 */
package app.download.control

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.code.app.downloader.manager.DownloadService
import com.code.app.downloader.model.FileInfo
import app.logging.Timber

class SendFileInfoAction(
    private val replyTo: Messenger,
) : (FileInfo?) -> Unit {
    override fun invoke(fileInfo: FileInfo?) {
        try {
            val reply = Message.obtain(null, 26)
            val data = Bundle()
            // A null fileInfo is replaced with an empty FileInfo, so this path never sends null.
            data.putSerializable("download_file_info", fileInfo ?: FileInfo("", "", 0L))
            reply.data = data
            replyTo.send(reply)
        } catch (e: RemoteException) {
            Timber.error(e)
            DownloadService.clients.remove(replyTo)
        }
    }
}
