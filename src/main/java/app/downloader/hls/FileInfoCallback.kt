/*
 * Turns an HLS downloader's completion into a FileInfo for the callback. On success it guesses a
 * file name from the URL, reads the downloader's message as dimensions, and reports size zero with
 * byte-range and cache flags set; on error it passes null.
 */
package app.downloader.hls

import android.webkit.URLUtil
import com.code.app.downloader.model.Dimensions
import com.code.app.downloader.model.FileInfo

class FileInfoCallback(
    private val store: HlsDownloadStore,
    private val callback: (FileInfo?) -> Unit,
    private val url: String
) : (HlsDownloader, Throwable?) -> Unit {

    override fun invoke(dl: HlsDownloader, e: Throwable?) {
        if (e == null) {
            val url = url

            val fileName: String = URLUtil.guessFileName(url, null, null) ?: ""

            // Dimension string of the form "<width>x<height>"
            val message: String = dl.message

            // Split the message, expecting two parts
            val split: List<String> = message.split("x")

            // For example, "1280x720" gives Dimensions(1280, 720). "720" has only one part and
            // "12xab" fails toInt, so both fall back to zero. Parts past the second are ignored.
            val dimensions: Dimensions = try {
                // Extract width and height from the message
                if (split.size >= 2) {
                    val width: Int = split[0].toInt()
                    val height: Int = split[1].toInt()
                    Dimensions(width, height)
                } else {
                    Dimensions(0, 0)  // Fallback: zero dimensions
                }
            } catch (e: Throwable) {
                Dimensions(0, 0)  // Fallback: zero dimensions
            }

            callback.invoke(
                FileInfo(
                    url,
                    fileName,
                    0L,
                    dimensions = dimensions,
                    resolution = dl.message,
                    byteRangeSupport = true,
                    moveToCache = true
                )
            )

        } else {
            callback.invoke(null)
        }
    }
}
