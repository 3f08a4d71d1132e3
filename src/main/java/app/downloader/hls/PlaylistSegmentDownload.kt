/*
 * Downloads one playlist segment on the IO dispatcher into a file in the given folder and returns
 * the byte count with that file. Each attempt opens a new connection, sets a User-Agent, and
 * streams the whole response body into the file through okio. A failed attempt is retried after a
 * 2-second delay, up to three retries, which makes four attempts in all. The connection is listed
 * in activeConnections only while its attempt runs.
 */
package app.downloader.hls

import android.os.Build
import com.code.app.downloader.R
import com.code.app.downloader.model.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import app.logging.Timber
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

internal suspend fun HlsDownloader.downloadSegment(segmentUrl: URL, folder: File): Pair<Long, File> =
    withContext(Dispatchers.IO) {
        // The file name is the last component of the URL's file part, which can include the query
        // string. Every attempt overwrites the same file.
        val tempFile = File(folder, File(segmentUrl.file).name)
        var retries = 0
        while (true) {
            checkCancelled(this)
            var connection: HttpURLConnection? = null
            try {
                // connect to server
                connection = segmentUrl.openConnection() as HttpURLConnection
                // The connection is listed before any further step, so it can be reached while the
                // attempt is still in progress.
                activeConnections.add(connection)
                checkCancelled(this)
                connection.setRequestProperty(
                    "User-Agent",
                    context.getString(R.string.user_agent_string, Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY)
                )
                connection.connect()

                checkCancelled(this)
                // The use block returns the byte count from writeAll and closes both the input and
                // the output streams.
                val length = connection.inputStream.source().buffer().use { input ->
                    checkCancelled(this)
                    FileOutputStream(tempFile).sink().buffer().use { output ->
                        output.writeAll(input)
                    }
                }
                return@withContext Pair(length, tempFile)
            } catch (ex: Exception) {
                // A CANCELLED status, or a fourth failure, rethrows the current exception to the
                // caller without waiting.
                if (status == DownloadStatus.CANCELLED || retries >= 3) throw ex
                retries++
                Timber.w("PlaylistDownload segment retrying... $retries @ $startTime # $segmentUrl")
                delay(2000)
            } finally {
                connection?.let { activeConnections.remove(it) }
            }
        }
        // The loop only ends by returning or throwing.
        @Suppress("UNREACHABLE_CODE")
        throw IllegalStateException("Segment download ended without a result")
    }
