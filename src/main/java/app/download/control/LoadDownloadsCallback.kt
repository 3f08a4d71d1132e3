package app.download.control

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder

/**
 * Receives the HLS downloads from the repository and runs the list query over them and the Fetch
 * downloads: filtered by status, sorted, paged from [clientRequest] (the page index) by [limit]. With a
 * [downloadId] other than -1 only that download is handed to the callback.
 */
class LoadDownloadsCallback(
    private val controller: DownloadController,
    private val refreshConfig: Boolean,
    private val mediaType: DownloadStatus?,
    private val downloadId: Int,
    private val sortOrder: SortOrder?,
    private val clientRequest: Int,
    private val limit: Int,
    private val callback: ((List<DownloadUpdate>, DownloadSummary) -> Unit)?
) : (List<DownloadUpdate>) -> Unit {

    override fun invoke(hlsDownloads: List<DownloadUpdate>) {
        val onResult: (List<DownloadUpdate>, DownloadSummary) -> Unit = { list, summary ->
            callback?.invoke(if (downloadId == -1) list else list.filter { it.downloadId == downloadId }, summary)
        }
        FilteredListQuery(
            controller, refreshConfig, mediaType ?: DownloadStatus.UNKNOWN, -1,
            sortOrder ?: SortOrder.CREATED_DESC, clientRequest, limit, onResult
        ).invoke(hlsDownloads)
    }
}
