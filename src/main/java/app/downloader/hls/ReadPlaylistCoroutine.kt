/*
 * Opens an HTTP connection to the download's playlist URL with a User-Agent built from the device
 * release, model and display, and copies every response line into segmentLines in order. Any line
 * with a BANDWIDTH attribute sets paused and competes for the highest bandwidth, kept in
 * downloadedBytes. The winner's following line index goes to segmentIndex and its RESOLUTION to
 * message. Non-numeric bandwidths are logged and skipped.
 */
package app.downloader.hls

import android.os.Build
import com.code.app.downloader.R
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import app.logging.Timber

internal class ReadPlaylistCoroutine(
	private val fetcher: PlaylistFetcher,
) {
	suspend fun read() {
		fetcher.connection = fetcher.download.playlistUrl.openConnection() as HttpURLConnection
		val connection = fetcher.connection
		if (connection != null) {
			val userAgent = fetcher.download.context.getString(
					R.string.user_agent_string, Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY
			)
			connection.setRequestProperty("User-Agent", userAgent)
		}
		fetcher.connection?.connect()
		val reader = BufferedReader(
				InputStreamReader(fetcher.connection!!.inputStream)
		)
		reader.use {
			var index = 0
			while (true) {
				val line = reader.readLine() ?: break
				fetcher.download.segmentLines.add(line)
				// a BANDWIDTH attribute marks a master playlist
				if (line.contains("BANDWIDTH")) {
					fetcher.download.paused = true
				}
				if (fetcher.download.paused && line.contains("BANDWIDTH")) {
					try {
						val bandwidth = fetcher.parseAttribute(line, "BANDWIDTH").toLong()
						fetcher.download.downloadedBytes = Math.max(bandwidth, fetcher.download.downloadedBytes)
						if (bandwidth == fetcher.download.downloadedBytes) {
							fetcher.download.segmentIndex = index + 1
							if (line.contains("RESOLUTION")) {
								fetcher.download.message = fetcher.parseAttribute(line, "RESOLUTION")
							}
						}
					} catch (e: NumberFormatException) {
						Timber.debug("NumberFormatException%s", e.message)
					}
				}
				index++
			}
		}
	}
}
