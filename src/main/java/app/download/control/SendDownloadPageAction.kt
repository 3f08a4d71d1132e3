/*
 * Sends one page of the download list with its summary to a client as a what-4 message, the form
 * ClientReplyHandler unpacks into onBatchUpdate. The total field comes from summary.total, not
 * from the size of this page.
 */
package app.download.control

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.code.app.downloader.manager.DownloadService
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import app.logging.Timber

class SendDownloadPageAction(
    private val page: Int,
    private val replyTo: Messenger
) : (List<DownloadUpdate>, DownloadSummary) -> Unit {
    override fun invoke(downloadList: List<DownloadUpdate>, summary: DownloadSummary) {
        // The message is obtained outside the try, so the catch can send the same message again.
        val replyMsg = Message.obtain(null, 4)
        try {
            val dataBundle = Bundle()
            dataBundle.putParcelableArrayList("download_list", ArrayList(downloadList))
            dataBundle.putInt("download_list_page_index", page)
            dataBundle.putInt("download_list_total", summary.total)
            dataBundle.putSerializable("download_summary", summary)
            replyMsg.data = dataBundle
            replyTo.send(replyMsg)
        } catch (e: RemoteException) {
            Timber.error(e)
            // The identical message is resent once. Whether or not the resend succeeds, the client
            // is then removed from the list.
            try {
                replyTo.send(replyMsg)
            } catch (retryError: RemoteException) {
                Timber.error(retryError)
            }
            DownloadService.clients.remove(replyTo)
        }
    }
}
