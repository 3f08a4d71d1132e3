/*
 * Runs one playlist read on the IO dispatcher and then processes it, restarting the target fetcher
 * after a failure.
 */
package app.downloader.hls

import com.code.app.downloader.model.DownloadStatus
import kotlinx.coroutines.withContext
import app.logging.Timber
import kotlinx.coroutines.Dispatchers

internal class RetryFetchPlaylistCoroutine(
	private val target: PlaylistFetcher,
	private val owner: PlaylistFetcher,
) {
	suspend fun retry() {
		try {
			withContext(Dispatchers.IO) {
				val reader = ReadPlaylistCoroutine(target)
				reader.read()
			}
			target.processPlaylist()
		} catch (e: Throwable) {
			Timber.error(e)
			val retryCount = target.retryCount
			// Below 2 the count is raised and the fetch restarts; once it reaches 2, the owner's
			// download becomes ERROR and both error callbacks receive the exception.
			if (retryCount < 2) {
				target.retryCount = retryCount + 1
				Timber.debug("FetchPlaylist retry ${target.retryCount}")
				target.start()
			} else {
				owner.download.status = DownloadStatus.ERROR
				target.onError?.invoke(e)
				val download = owner.download
				download.listener?.notifyError(download.downloadId, e)
			}
		}
	}

	/** Reads and processes the playlist, retrying on failure. */
	suspend fun run() = retry()
}
