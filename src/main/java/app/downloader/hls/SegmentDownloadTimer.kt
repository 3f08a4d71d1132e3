/*
 * Fetches up to three consecutive HLS segments in parallel and appends them to the output stream.
 * Ref holders shared with the caller carry the segment list, range limit, folders, running size
 * and batch count, so results are written back through them. Cancellation and the storage check
 * come after every fetch finishes and before any bytes are joined.
 */
package app.downloader.hls

import app.util.elementUpTo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import storage.access.document.DocumentOutputStream
import java.io.File
import java.io.IOException
import java.net.URL

class SegmentDownloadTimer(
    private val segmentUrls: Ref.ObjectRef<List<URL>>,
    private val segmentIndex: Int,
    private val toSeg: Ref.IntRef,
    private val size: Ref.LongRef,
    private val output: DocumentOutputStream,
    private val downloadedSegmentCount: Ref.IntRef,
    private val playlist: PlaylistDownloadAfterCrypto,
    private val scope: CoroutineScope,
    private val tempFolder: Ref.ObjectRef<File>,
    private val downloadFolder: Ref.ObjectRef<File>,
    private val fileStream: DocumentOutputStream?
) {

    suspend fun downloadSegments() {
        // coroutineScope makes a failed fetch cancel its siblings and rethrow here. When
        // elementUpTo returns null for an index, no fetch is launched for that slot.
        coroutineScope {
            // Up to three segments are downloaded in parallel
            val first = (elementUpTo(segmentUrls.element, segmentIndex, toSeg.element) as URL?)?.let { url ->
                async { playlist.downloader.downloadSegment(url, tempFolder.element) }
            }
            val second = (elementUpTo(segmentUrls.element, segmentIndex + 1, toSeg.element) as URL?)?.let { url ->
                async { playlist.downloader.downloadSegment(url, tempFolder.element) }
            }
            val third = (elementUpTo(segmentUrls.element, segmentIndex + 2, toSeg.element) as URL?)?.let { url ->
                async { playlist.downloader.downloadSegment(url, tempFolder.element) }
            }

            // Awaiting in slot order keeps segments in playlist order, and skipped slots stay null
            // in the list handed to the joiner.
            val segments = arrayListOf(first?.await(), second?.await(), third?.await())

            HlsDownloader.checkCancelled(playlist.downloader, this)

            // A non-positive value from getLastModified for the download folder aborts the batch
            // with an IOException before anything is written.
            if (playlist.downloader.repository.getLastModified(downloadFolder.element.absolutePath) <= 0L) {
                throw IOException("No free space")
            }

            val totalSize = withContext(Dispatchers.IO) {
                SegmentJoinerCoroutine(
                    downloader = playlist.downloader,
                    output = output,
                    startTime = playlist.downloader.startTime,
                    jobs = segments
                )()
            }

            size.element = totalSize

            // The count ends at the highest slot that was fetched; for example, with first and
            // second present and third absent it becomes 2.
            if (first != null) {
                downloadedSegmentCount.element = 1
            }
            if (second != null) {
                downloadedSegmentCount.element = 2
            }
            if (third != null) {
                downloadedSegmentCount.element = 3
            }
        }
    }
}
