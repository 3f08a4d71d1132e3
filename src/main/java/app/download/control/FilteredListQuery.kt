package app.download.control

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.SortOrder

class FilteredListQuery(
    val manager: DownloadController,
    val showSummary: Boolean,
    val filterByStatus: DownloadStatus?,
    val filterByType: Int,
    val sort: SortOrder,
    val page: Int,
    val pageSize: Int,
    val callback: (List<DownloadUpdate>, com.code.app.downloader.model.DownloadSummary) -> Unit
) : Function1<List<DownloadUpdate>, Unit> {
    /**
     * The HLS list arrives first and is handed, along with this query, to a consumer that gets
     * the Fetch downloads.
     */
    override fun invoke(hlsDownloads: List<DownloadUpdate>) {
        val fetch = manager.fetch
        val consumer = DownloadListConsumer(this, hlsDownloads)
        // the consumer gets every Fetch download on the main thread
        fetch.getDownloads(consumer)
    }
}
