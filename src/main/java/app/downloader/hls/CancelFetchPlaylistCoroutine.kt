package app.downloader.hls

internal class CancelFetchPlaylistCoroutine(
	private val fetcher: PlaylistFetcher,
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

	/** Stops the fetch and waits for its job. */
	suspend fun run() = cancel()
}
