package app.downloader.hls

class RemoveDownloadsBatch(
    private val manager: HlsDownloadManager,
    private val downloadIds: List<Int>,
) {

    suspend fun invoke() {
        // Each id is removed in order (task stopped, row dropped, file kept); an empty list does nothing.
        downloadIds.forEach {
            manager.removeDownload(listOf(it))
        }
    }
}
