/*
 * Downloads the segments of an HLS playlist into one output file and can resume from saved fields
 * on the downloader. It checks folder access and space, creates a temporary cache folder, opens
 * the output and parses the playlist. It then walks the chosen segment range three indices at a
 * time through downloadChunk, reporting progress after each pass, and ends with COMPLETED. A
 * failure sets ERROR unless the download was cancelled.
 */
package app.downloader.hls

import android.os.Environment
import com.code.app.downloader.R
import com.code.app.downloader.model.DownloadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import app.logging.Timber
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal fun HlsDownloader.downloadAfterCrypto(scope: CoroutineScope, outfile: String) {
    var cacheFolder: File? = null
    try {
        Timber.d("download url: $playlistUrl")
        notifyDownloading()

        val output = File(outfile)
        val parent = output.parentFile!!
        if (!repository.hasPersistedAccess(parent.absolutePath)) {
            repository.hasFolderAccess(context, parent.absolutePath)
        }

        // create temp folder
        val externalCacheDir = context.externalCacheDirs.filterNotNull().firstOrNull()
            ?: File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name))
        // The folder name joins the absolute download id and the current time. For example, id -42
        // at 1000 ms gives ".42_1000", so separate runs use separate folders.
        cacheFolder = File(externalCacheDir, ".${abs(downloadId)}_${System.currentTimeMillis()}")
        repository.hasFolderAccess(context, cacheFolder.absolutePath)

        // Both checks run on the destination's parent folder. A getLastModified result of zero or
        // less, or a false result from revokeAccess, aborts with an IOException before the output
        // is opened.
        if (repository.getLastModified(parent.absolutePath) <= 0) throw IOException("No free space")
        if (!repository.revokeAccess(context, parent.absolutePath)) throw IOException("No WRITE permission")

        checkCancelled(scope)
        // prepare downloading dest
        val dout = repository.openOutputStream2(context, outfile, null)
        // When no stream was opened, checkNotNull throws an IllegalStateException with the
        // permission message, and the outer catch turns this into ERROR.
        this.outputStream = checkNotNull(dout) { context.getString(R.string.error_permission_not_granted) }
        checkCancelled(scope)
        dout.use {
            val (totalTime, segmentUrls, segmentTime) = parsePlaylist()

            // reset job if download is another segments
            if (pendingCount > 0) {
                // Saved resume fields are kept only when the earlier segment count matches this
                // playlist and the output channel is non-empty. Otherwise they restart from zero.
                if (pendingCount != segmentUrls.size || dout.inputStream.channel.size() == 0L) {
                    lastSegmentIndex = -1
                    startTime = 0
                    totalSize = 0
                    Timber.w("PlaylistDownload resume fail different total segments $pendingCount # ${segmentUrls.size}")
                }
            }
            pendingCount = segmentUrls.size

            val chunkSegment = findSegmentIndex(segmentTime, chunkSize)
            var segmentIndex = findSegmentIndex(segmentTime, fileSize)
            // Clamps to valid indices: with 10 segments, a chunk index of 15 becomes 9 and -1
            // becomes 0. chunkEnd falls back to the last segment when the fileSize index is zero
            // or less.
            val chunkStart = max(0, min(chunkSegment, segmentUrls.size - 1))
            val chunkEnd: Int = if (segmentIndex <= 0) segmentUrls.size - 1 else min(segmentUrls.size - 1, segmentIndex)

            // Continues right after the last written segment only if that segment lies inside the
            // range. For example, chunkStart 2 with lastSegmentIndex 6 continues at 7.
            segmentIndex = if (lastSegmentIndex >= chunkStart) {
                lastSegmentIndex + 1               // resume download
            } else if (chunkStart >= 0) {
                chunkStart                    // start download at chunk position
            } else {
                0
            }
            Timber.d("PlaylistDownload download segment $segmentIndex ($chunkStart-$chunkEnd)/$pendingCount duration $totalTime, file pos $startTime")

            // Each pass moves three indices, but lastSegmentIndex follows the count that
            // downloadChunk returns.
            for (i in segmentIndex..chunkEnd step 3) {
                checkCancelled(scope)

                val startMillis = System.currentTimeMillis()
                // blocks until the segments of this step are written
                val (readed, count) = runBlocking(scope.coroutineContext) {
                    downloadChunk(segmentUrls, i, chunkEnd, cacheFolder)
                }

                totalSize += readed
                lastSegmentIndex = i + count - 1

                val elapsed = System.currentTimeMillis() - startMillis

                startTime = dout.position

                if (lastUpdateTime == 0L) {
                    // lastUpdateTime holds the estimated total bytes and is set once, on the first
                    // pass. For example, 10 segments in range with 300000 bytes over 3 segments
                    // gives 1000000.
                    val guessTotal = (chunkEnd - chunkStart + 1) * readed / count
                    if (guessTotal > lastUpdateTime)
                        lastUpdateTime = guessTotal
                }
                // This is bytes per second: 300000 bytes in 1500 ms gives 200000.
                val speed = if (elapsed > 0) (readed / (elapsed * 0.001f)).toLong() else 0L
                // chunkStart 2, chunkEnd 11 and lastSegmentIndex 5 give a fraction of 4/10, which
                // is 0.4.
                notifyProgress(
                    if (pendingCount > 0) (lastSegmentIndex - chunkStart + 1f) / (chunkEnd - chunkStart + 1f) else 0f,
                    speed,
                    totalSize,
                    lastUpdateTime,
                    lastSegmentIndex,
                    pendingCount,
                    startTime
                )
            }
            // complete playlist contents
            lastUpdateTime = totalSize
            notifyProgress(1f, 0, totalSize, lastUpdateTime, lastSegmentIndex, pendingCount, startTime)

            // and complete
            setStatus(DownloadStatus.COMPLETED)
            listener?.notifyCompleted(downloadId)
        }
    } catch (ex: Throwable) {
        // Cancellation, whether by status or by exception, is only logged.
        if (status == DownloadStatus.CANCELLED || ex is CancellationException) {
            Timber.w("PlaylistDownload cancelled: %s", ex.message)
        } else {
            Timber.e(ex)
            if (status != DownloadStatus.CANCELLED) {
                setStatus(DownloadStatus.ERROR)
                listener?.notifyError(downloadId, ex)
            }
        }
    } finally {
        // This runs on every exit, and once the cache folder exists it is also passed to the
        // repository.
        disconnectAll()
        cacheFolder?.let { repository.hasFileAccess(context, it) }
    }
}
