package app.downloader.hls

import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import app.logging.Timber

/**
 * Handles fetching of HLS playlists.
 * 
 * For a master playlist it switches to the selected variant and fetches that one.
 * 
 * @property download The parent HlsDownloader instance
 * @property outputFile The output file path
 * @property key Optional value handed on to a follow-up fetcher
 * @property fetchHighest Whether to fetch the highest quality variant
 * @property onError Callback for error handling
 */
class PlaylistFetcher(
    val download: HlsDownloader,
    val outputFile: String,
    val key: String? = null,
    val fetchHighest: Boolean = true,
    var onError: ((Throwable?) -> Unit)? = null
) {
    var retryCount: Int = 0
    var connection: HttpURLConnection? = null

    /**
     * Starts the playlist fetching process.
     * 
     * @return The PlaylistFetcher instance for chaining
     */
    fun start(): PlaylistFetcher {
        // The job is stored on the download so CancelCoroutine can cancel and join it.
        download.activeJob = download.scope.launch {
            RetryFetchPlaylistCoroutine(this@PlaylistFetcher, this@PlaylistFetcher).run()
        }
        // Returned so callers can store this fetcher in download.fileWriter.
        return this
    }

    companion object {
        /**
         * Parses a specific attribute from an HLS playlist line.
         * 
         * @param streamInfo The full playlist line
         * @param attributeName The attribute name to retrieve
         * @return The attribute value
         */
        fun parseAttribute(streamInfo: String, attributeName: String): String {
            // Example: "#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=640x360" with "BANDWIDTH"
            // gives start 18 + 9 + 1 = 28.
            val bwStartIndex = streamInfo.indexOf("$attributeName=") + attributeName.length + 1
            // In the example the comma is at 35, so substring(28, 35) is "1280000".
            val bwEndIndex = streamInfo.indexOf(",", bwStartIndex)
            return streamInfo.substring(bwStartIndex,
                if (bwEndIndex < 0 || bwEndIndex < bwStartIndex) streamInfo.length else bwEndIndex)
        }
        
        /**
         * Processes the fetched playlist, handling both master playlists and media playlists.
         * For master playlists, switches to the selected variant.
         * Otherwise the error callback is invoked and, when fetching the highest variant,
         * the download is restarted.
         * 
         * @param pf The PlaylistFetcher that fetched the playlist
         */
        fun processPlaylist(pf: PlaylistFetcher) {
            if (pf.download.paused) {
                var nl = pf.download.segmentLines[pf.download.segmentIndex]
                if (!nl.startsWith("http"))
                    // Relative lines are resolved against the base of the current playlist URL.
                    nl = pf.download.baseUrl(pf.download.playlistUrl) + nl
                val newUrl = try {
                    URL(nl)
                } catch (ex: MalformedURLException) {
                    // A malformed URL becomes null and falls through to the error branch below.
                    ex.printStackTrace(); null
                }
                if (newUrl != null && pf.fetchHighest) {
                    Timber.debug("Found master playlist, fetching highest stream at Kb/s: %s", pf.download.downloadedBytes / 1024)
                    run {
                        // The download's fields are reset before the new fetcher starts, so it
                        // reads the new URL and an empty segment list.
                        pf.download.playlistUrl = newUrl
                        pf.download.paused = false
                        pf.download.segmentLines.clear()
                        pf.download.fileWriter = PlaylistFetcher(pf.download, pf.outputFile, pf.key, pf.fetchHighest, pf.onError).start()
                    }
                } else {
                    if (pf.fetchHighest) {
                        // The callback gets null rather than an exception, and runs before any
                        // restart.
                        pf.onError?.invoke(null)
                        HlsDownloader.restartDownload(pf.download, pf.outputFile)
                    } else {
                        pf.onError?.invoke(null)
                    }
                }
            } else {
                if (pf.fetchHighest) {
                    pf.onError?.invoke(null)
                    HlsDownloader.restartDownload(pf.download, pf.outputFile)
                } else {
                    pf.onError?.invoke(null)
                }
            }
            // Cleared so this fetcher never invokes the callback again.
            pf.onError = null
        }
    }

    /** Switches to the best variant of a master playlist, or starts the segment download. */
    fun processPlaylist() = Companion.processPlaylist(this)

    /** The value of [attributeName] in a playlist line, e.g. BANDWIDTH of an #EXT-X-STREAM-INF line. */
    fun parseAttribute(streamInfo: String, attributeName: String): String =
        Companion.parseAttribute(streamInfo, attributeName)
}
