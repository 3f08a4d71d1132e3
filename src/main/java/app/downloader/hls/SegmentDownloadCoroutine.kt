/*
 * Downloads one segment URL into the timer's temp folder and returns the downloader's result
 * unchanged.
 */
package app.downloader.hls

import java.io.File
import java.net.URL

class SegmentDownloadCoroutine(private val url: URL, private val timer: SegmentDownloadTimer) {
    suspend fun run(): Pair<Long, File> {
        return timer.download.downloadSegment(url, timer.tempFolder)
    }
}
