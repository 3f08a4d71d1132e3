package app.download.hls

import app.downloader.hls.HlsDownloadManager

/**
 * A query on the HLS repository that must run after its pending saves are written, so it reads the
 * current rows. The repository runs it through enqueue.
 */
class LoadDownloadsAction(
    val repository: HlsDownloadManager,
    private val query: () -> Unit
) : () -> Unit {
    override fun invoke() {
        query()
    }
}
