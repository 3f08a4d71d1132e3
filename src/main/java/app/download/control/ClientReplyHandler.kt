/*
 * Receives reply Messages from the download service on the client side and dispatches them by
 * their what code to the DownloadManager's optional callback properties. Each data branch first
 * sets the bundle's class loader to the model classes' loader so Parcelable and Serializable
 * values can be rebuilt. It then hands the decoded update, page, file info or summary to the
 * matching manager callback. The what codes and bundle keys match those written by the Send*Action
 * classes, for example 4 for a list page and 26 for file info.
 */
package app.download.control

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import app.download.inject.DownloadManager
import app.download.inject.ManagerReference
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.FileInfo

class ClientReplyHandler(var callbacks: ManagerReference?) : Handler() {
    override fun handleMessage(msg: Message) {
        // With no reference attached, every message falls through to default handling.
        val callbacks = callbacks ?: return super.handleMessage(msg)
        val msgWhat = msg.what
        val data: Bundle? = msg.data
        // Non-null assertion: a reference whose manager is null throws here for any message, even
        // an unknown code.
        val manager: DownloadManager = callbacks.manager!!
        when (msgWhat) {
            // Code 30 reports the service as not running by calling onServiceState(false).
            30 -> {
                manager.onServiceState?.invoke(false)
                super.handleMessage(msg)
            }
            -1 -> data?.let { d ->
                d.classLoader = DownloadUpdate::class.java.classLoader
                (d.getParcelable("download_item") as DownloadUpdate?)?.let { update ->
                    val extras = d.getSerializable("download_extras")
                    // Forwards the parcelled update together with whatever serializable extras
                    // came with it; the extras may be null.
                    manager.onDownloadUpdate?.invoke(update, extras)
                }
            }
            4 -> {
                // Code 4 carries one page of the download list. Without a bundle, the values stay
                // at an empty list, page 0, total 0 and no summary.
                val vector: ArrayList<DownloadUpdate>?
                var pageIndex = 0
                var total = 0
                val summary: DownloadSummary?

                if (data != null) {
                    data.classLoader = DownloadUpdate::class.java.classLoader
                    vector = data.getParcelableArrayList("download_list")
                    pageIndex = data.getInt("download_list_page_index")
                    total = data.getInt("download_list_total")
                    summary = data.getSerializable("download_summary") as? DownloadSummary
                } else {
                    vector = null
                    summary = null
                }

                // A missing list becomes an empty ArrayList, so onBatchUpdate always gets a list,
                // while the summary may still be null.
                manager.onBatchUpdate?.invoke(vector ?: ArrayList(), pageIndex, total, summary)
            }
            26 -> if (data != null) {
                data.classLoader = FileInfo::class.java.classLoader
                // The value is null when the key is absent, and onFileInfo also receives null when
                // the message has no bundle at all.
                val fileInfo = data.getSerializable("download_file_info") as FileInfo?
                manager.onFileInfo?.invoke(fileInfo)
            } else {
                manager.onFileInfo?.invoke(null)
            }
            // Code 27 is the reply that SendDownloadListAction sends, with its two items under
            // download_list.
            27 -> if (data != null) {
                data.classLoader = DownloadUpdate::class.java.classLoader
                val records = data.getParcelableArrayList<Parcelable>("download_list")
                if (records is ArrayList<*>) {

                }
            }
            28 -> {
                val onSummary = manager.onSummary
                if (onSummary != null) {
                    // The summary is read only when a listener exists, and a missing or mistyped
                    // summary is replaced by an empty DownloadSummary().
                    val summary = data?.getSerializable("download_summary") as? DownloadSummary
                    onSummary.invoke(summary ?: DownloadSummary())
                }
                super.handleMessage(msg)
            }
            else -> super.handleMessage(msg)
        }
    }
}
