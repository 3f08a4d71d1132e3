package app.downloader.hls

class RemoveDownloadsBatch(
    private val manager: HlsDownloadManager,
    private val downloadIds: List<Int>,
) {

    suspend fun invoke() {
        // Each id is loaded in order; an empty list does nothing.
        downloadIds.forEach {
            manager.loadItemAsync(it)
        }
    }
}
