package app.downloader.hls

import android.content.Context
import app.downloader.hls.model.HLSDownload
import com.code.app.downloader.model.DownloadStatus
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.internal.Ref
import java.io.File
import java.net.URL
import app.downloader.hls.downloadSegment as downloadSegmentTo

/** The runtime task of one HLS download, under the name the repository uses. */
typealias PlaylistDownload = HlsDownloader

/** The HLS repository, under the name its jobs use. */
typealias HlsDownloadStore = HlsDownloadManager

/** A playlist fetcher for this task, writing to [file]. */
fun HlsDownloader.FetchPlaylist(file: String, title: String?): PlaylistFetcher = PlaylistFetcher(this, file, title)

/** The fetcher currently running for this task. */
var HlsDownloader.executor: PlaylistFetcher?
    get() = fileWriter
    set(value) {
        fileWriter = value
    }

/** The playlist being read: the master playlist first, then the chosen variant. */
var HlsDownloader.playlistUrl: URL
    get() = url
    set(value) {
        url = value
    }

/**
 * Downloads the media playlist's segments into [outfile] (see downloadAfterCrypto), in a child scope
 * of the caller so that cancelling the task's job stops it.
 */
class PlaylistDownloadAfterCrypto(val downloader: HlsDownloader, private val outfile: String?) {
    suspend operator fun invoke() {
        coroutineScope {
            downloader.downloadAfterCrypto(this, outfile ?: downloader.downloadFile)
        }
    }
}

/** Downloads one segment into [folder], retrying as downloadSegment does. */
class PlaylistSegmentDownload(private val downloader: HlsDownloader, private val folder: File?, private val url: URL) {
    suspend operator fun invoke(): Pair<Long?, File?> {
        val (length, file) = downloader.downloadSegmentTo(url, folder ?: downloader.context.cacheDir)
        return Pair(length, file)
    }
}

/**
 * Downloads the segments [index] to [index]+2 (not past [end]) of [segmentUrls] in parallel into
 * [cacheFolder] and appends them to the output at the current file position. Returns the bytes
 * written and how many segments were taken.
 */
suspend fun HlsDownloader.downloadChunk(segmentUrls: List<URL>, index: Int, end: Int, cacheFolder: File): Pair<Long, Int> {
    val output = checkNotNull(outputStream) { "Output is not open" }
    val size = Ref.LongRef()
    val count = Ref.IntRef()
    val toSegment = Ref.IntRef().apply { element = end }
    val urls = Ref.ObjectRef<List<URL>>().apply { element = segmentUrls }
    val tempFolder = Ref.ObjectRef<File>().apply { element = cacheFolder }
    val downloadFolder = Ref.ObjectRef<File>().apply { element = File(downloadFile).parentFile ?: cacheFolder }
    coroutineScope {
        SegmentDownloadTimer(
            urls, index, toSegment, size, output, count,
            PlaylistDownloadAfterCrypto(this@downloadChunk, downloadFile), this, tempFolder, downloadFolder, output
        ).downloadSegments()
    }
    return Pair(size.element, count.element)
}

/** The stored HLS row's id and state under the names the controller uses. */
val HLSDownload.downloadId: Int
    get() = uid

val HLSDownload.filePath: String
    get() = downloadFile

fun HLSDownload.downloadStatus(): DownloadStatus = downloadStatus

fun HLSDownload.getDownloadStatus(): DownloadStatus = downloadStatus

fun HLSDownload.setStatus(status: String) {
    this.status = status
}

/** The application context the repository was set up with. */
fun HlsDownloadManager.getContext(): Context = context
