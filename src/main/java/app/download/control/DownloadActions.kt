package app.download.control

import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate

/**
 * The actions the download service asks of its controller, by download id.
 */
interface DownloadActions {
    /** Pauses a running download, or re-announces the state of one that is not running. */
    fun handleAction(downloadId: Int)

    /** Resumes a paused or failed download. */
    fun retryDownload(downloadId: Int)

    /** Starts a download again: a failed or removed one is queued anew. */
    fun restartDownload(downloadId: Int)

    /** Counts the given downloads by state; null counts the whole queue. */
    fun getDownloadSummary(summaryList: List<DownloadUpdate>?): DownloadSummary

    /** Removes the downloads and deletes their files. */
    fun deleteDownloads(ids: List<Int>)

    /** Removes the downloads from the list; their files stay. */
    fun removeDownloads(ids: List<Int>)
}
