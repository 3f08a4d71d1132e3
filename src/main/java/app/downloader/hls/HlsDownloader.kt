/*
 * Drives one HLS download: it holds the playlist lines, open connections, running job and progress
 * counters, and reports to the manager through its DownloadStatusNotifier. parsePlaylist turns the
 * stored lines into segment URLs and durations, findSegmentIndex maps a seek time onto those
 * durations, and downloadSegment fetches one segment on the IO dispatcher. restartDownload
 * replaces the running job, pause launches the cancel job, and checkCancelled lets long steps stop
 * early. Progress and start events update the matching pending record before the manager's
 * listeners are called, synchronously on the calling thread.
 */
package app.downloader.hls

import android.content.Context
import app.res.permission.StorageAccess
import app.res.permission.StorageHelper
import com.code.app.downloader.model.DownloadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.access.document.DocumentOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import app.logging.Timber
import kotlinx.coroutines.Dispatchers

class HlsDownloader(
    val context: Context,
    val downloadId: Int,
    val downloadFile: String,
    var url: URL,
    val title: String?,
    headerThreshold: Long,
    val chunkSize: Long,
    val fileSize: Long,
    var listener: DownloadStatusNotifier?,
    scope: CoroutineScope?
) {
    val scope: CoroutineScope
    val repository: StorageAccess
    val segmentLines: MutableList<String> = ArrayList()
    /**
     * The JvmName renames the generated setter to assignStatus, so it does not clash on the JVM
     * with the setStatus method below.
     */
    @set:JvmName("assignStatus") var status: DownloadStatus = DownloadStatus.ADDED
    var message: String? = ""

    var lastSegmentIndex = -1
    /**
     * A blocking queue can be added to and iterated from several threads, and disconnectAll closes
     * every connection it holds.
     */
    val activeConnections: LinkedBlockingQueue<HttpURLConnection> =
        LinkedBlockingQueue<HttpURLConnection>()
    var activeJob: Job? = null
    var paused = false

    var downloadedBytes: Long = 0

    var segmentIndex = 0

    var totalSize: Long = 0

    var lastUpdateTime: Long = 0

    var outputStream: DocumentOutputStream? = null

    var pendingCount = 0

    var startTime: Long = 0

    var fileWriter: PlaylistFetcher? = null

    init {
        this.scope = scope ?: CoroutineScope(Dispatchers.IO)
        this.repository = StorageHelper.getInstance(context)
    }

    fun disconnectAll() {
        // A failed disconnect is logged and skipped so the rest still close; the queue is emptied
        // afterwards either way.
        for (connection in activeConnections) {
            try {
                connection.disconnect()
            } catch (e: Throwable) {
                Timber.error("Clean connection error")
                Timber.error(e)
            }
        }
        activeConnections.clear()
    }

    fun restartDownload(url: String?) {
        // The fetcher is dropped and the old job cancelled before the new one is launched, so
        // activeJob always refers to the latest launch.
        fileWriter = null
        activeJob?.cancel()
        activeJob = scope.launch { PlaylistDownloadAfterCrypto(this@HlsDownloader, url)() }
    }

    fun parsePlaylist(): PlaylistInfo {
        val segmentUrls: MutableList<URL> = LinkedList<URL>()
        val segmentTimes: MutableList<Float> = ArrayList<Float>()
        var totalTime = 0f

        for (rawLine in segmentLines) {
            val line = rawLine.trim { it <= ' ' }
            if (line.isEmpty()) continue

            // For "#EXTINF:9.5,title", splitting on ':' and then ',' yields 9.5, which goes into
            // totalTime and segmentTimes; an unparsable duration is dropped, so segmentTimes can
            // be shorter than segmentUrls.
            if (line.startsWith("#EXTINF")) {
                val parts = line.split(":")
                if (parts.size >= 2) {
                    val timePart = parts[1].split(",")
                    try {
                        val segmentDuration = timePart[0].toFloat()
                        totalTime += segmentDuration
                        segmentTimes.add(segmentDuration)
                    } catch (_: Throwable) {
                    }
                }
            } else if (line.startsWith("#")) {
                continue
            } else {
                // A relative entry is joined to the playlist URL's directory, so with a url ending
                // in "/a/list.m3u8", "seg1.ts" becomes ".../a/seg1.ts"; a line that URL cannot
                // parse makes parsePlaylist throw.
                val segmentUrl = if (!line.startsWith("http")) baseUrl(url) + line
                else line
                segmentUrls.add(URL(segmentUrl))
            }
        }

        return PlaylistInfo(totalTime, segmentUrls, segmentTimes)
    }

    // Index of the first segment whose cumulative end time reaches seekMs,
    // the last index if none does, or -1 for an empty list
    fun findSegmentIndex(startTimes: List<Float>, seekMs: Long): Int {
        var accumMs = 0f
        var startIndex = -1
        val i = startTimes.iterator()
        var index = 0
        while (i.hasNext()) {
            val startTime = i.next()
            // Durations are in seconds and are scaled to ms; for times [4, 4, 4] and seekMs 6000,
            // the sum goes 4000 and then 8000, which reaches 6000, so the result is index 1.
            accumMs += startTime * 1000
            startIndex = index
            if (accumMs >= seekMs) break
            index++
        }
        return startIndex
    }

    fun notifyProgress(
        progress: Float,
        speedKbps: Long,
        downloadedBytes: Long,
        totalBytes: Long,
        downloadedSegments: Int,
        totalSegments: Int,
        filePosition: Long
    ) {
        // Once the download is cancelled, later progress calls change neither the stored record
        // nor the listeners.
        if (status === DownloadStatus.CANCELLED) return

        // Integer division runs first: 500000 bytes left at speed 200 gives 2500, then 2500000; a
        // speed of zero gives 0 rather than dividing by zero.
        val remainingMs = if (speedKbps > 0) ((totalBytes - downloadedBytes) / speedKbps) * 1000 else 0L

        // Update the stored download
        val item = listener?.manager?.pendingDownloads?.firstOrNull { it.uid == downloadId }
        item?.let { download ->
            download.status =
                (if (progress >= 1f) DownloadStatus.COMPLETED else DownloadStatus.DOWNLOADING).name
            download.isSelected = true
            download.downloadedBytes = downloadedBytes
            download.totalSize = totalBytes
            download.downloadedSegments = downloadedSegments
            download.totalSegments = totalSegments
            download.downloadedSegmentsFilePos = filePosition
            listener?.manager?.upsertDownload(download)
        }

        // Direct, synchronous listener notification
        listener?.manager?.listeners?.forEach {
            it.onProgress(
                downloadId,
                progress,
                speedKbps,
                downloadedBytes,
                totalBytes,
                remainingMs
            )
        }
    }

    fun notifyDownloading() {
        if (status === DownloadStatus.CANCELLED) return
        setStatus(DownloadStatus.DOWNLOADING)

        // Update the stored download
        val item = listener?.manager?.pendingDownloads?.firstOrNull { it.uid == downloadId }
        item?.let { download ->
            download.status = DownloadStatus.DOWNLOADING.name
            download.isSelected = true
            listener?.manager?.scheduleSave(download)
        }

        listener?.manager?.listeners?.forEach { it.onStarted(downloadId) }
    }

    fun checkCancelled(scope: CoroutineScope) {
        // This throws when the status is CANCELLED or the scope's Job is no longer active; a scope
        // without a Job is checked only through the status.
        if (status === DownloadStatus.CANCELLED || (scope.coroutineContext[Job.Key] != null && !scope.coroutineContext[Job.Key]!!.isActive)) {
            throw CancellationException("Download was cancelled")
        }
    }

    @Synchronized
    fun startJob(): Job {
        return scope.launch {
            CancelCoroutine(this@HlsDownloader)()
        }
    }

    suspend fun downloadSegment(url: URL, outputFile: File?): Pair<Long?, File?> {
        return withContext(Dispatchers.IO) {
            PlaylistSegmentDownload(this@HlsDownloader, outputFile, url)()
        }
    }

    // Everything up to and including the last '/'
    fun baseUrl(url: URL): String {
        val urlString = url.toString()
        // For a URL string with no '/', lastIndexOf returns -1 and the result is an empty string.
        return urlString.substring(0, urlString.lastIndexOf('/') + 1)
    }

    fun setStatus(status: DownloadStatus) {
        // This locks on the same monitor as the @Synchronized startJob.
        synchronized(this) {
            this.status = status
        }
    }

    /** Pauses the download: the cancel job stops the fetcher and the segment tasks and stores it as PAUSED. */
    fun pause() {
        startJob()
    }

    companion object {
        // Static forms used by the playlist fetcher, the cancel job and the segment timer.
        fun restartDownload(download: HlsDownloader, outputFile: String?) = download.restartDownload(outputFile)

        fun disconnectAll(download: HlsDownloader) = download.disconnectAll()

        fun checkCancelled(download: HlsDownloader, scope: CoroutineScope) = download.checkCancelled(scope)
    }
}
