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
     * The HLS list arrives first and is handed, along with this query, to a consumer that is
     * posted to the fetch handler.
     */
    override fun invoke(hlsDownloads: List<DownloadUpdate>) {
        val fetch = manager.fetch
        val consumer = DownloadListConsumer(this, hlsDownloads)
        // manager.fetch must be an e3.k0.a.a0.s, or this cast throws.
        val fetchImpl = fetch as e3.k0.a.a0.s
        // post the consumer to the fetch handler
        synchronized(fetchImpl.b) {
            fetchImpl.f()
            fetchImpl.h.c(e3.k0.a.a0.l(fetchImpl, consumer))
        }
    }
}
