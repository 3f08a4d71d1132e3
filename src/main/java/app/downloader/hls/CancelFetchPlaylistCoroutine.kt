package app.downloader.hls

internal class CancelFetchPlaylistCoroutine(
	private val fetcher: PlaylistDownload.FetchPlaylist,
) {
	suspend fun cancel() {
		// Disconnecting first makes a blocked read fail, so the job can end and join returns.
		fetcher.connection?.disconnect()
		val job = fetcher.download.activeJob
		if (job != null) {
			job.join()
		}
		fetcher.connection = null
		fetcher.download.activeJob = null
	}
}
