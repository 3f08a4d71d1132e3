/*
 * Appends downloaded segment temp files, in list order, to the output document starting at a given
 * file position, and returns the number of bytes written. Cancellation is checked before each step
 * and each segment, so a cancelled download throws CancellationException partway through. Entries
 * that are null or have no file are skipped.
 */
package app.downloader.hls

import storage.access.document.DocumentOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import okio.buffer
import okio.sink
import okio.source
import java.io.File

internal class SegmentJoinerCoroutine(
    private val downloader: HlsDownloader,
    private val scope: CoroutineScope,
    private val outStream: DocumentOutputStream,
    private val filePos: Long,
    private val segmentFiles: List<Pair<Long, File?>?>
) {
    suspend operator fun invoke(): Long {
        var bytesWritten = 0L

        downloader.checkCancelled(scope)
        // The output is positioned so that segments land after the bytes already written; for
        // example, filePos 1048576 resumes after the first MiB.
        outStream.position = filePos
        downloader.checkCancelled(scope)

        val sink = outStream.sink().buffer()

        downloader.checkCancelled(scope)

        for (entry in segmentFiles) {
            downloader.checkCancelled(scope)
            val tempFile = entry?.second ?: continue
            val source = tempFile.source().buffer()
            source.use {
                downloader.checkCancelled(scope)
                bytesWritten += sink.writeAll(it)
                // Flushing after each segment pushes it into the stream before the next one is
                // read.
                sink.flush()
            }
        }

        downloader.checkCancelled(scope)
        sink.flush()

        // Temp files are deleted only after every segment has been written and flushed, so a
        // cancelled join leaves them on disk.
        for (entry in segmentFiles) {
            val tempFile = entry?.second ?: continue
            downloader.repository.hasFileAccess(downloader.context, tempFile)
            tempFile.delete()
        }

        return bytesWritten
    }

    /**
     * The form the segment timer builds: the segments as its download tasks returned them, checked
     * for cancellation through the download's status.
     */
    constructor(
        downloader: HlsDownloader,
        output: DocumentOutputStream,
        startTime: Long,
        jobs: List<Pair<Long?, File?>?>
    ) : this(downloader, CoroutineScope(EmptyCoroutineContext), output, startTime, jobs.map { it?.let { (length, file) -> Pair(length ?: 0L, file) } })
}
