package summaries

import com.code.app.downloader.manager.DownloadQueue
import com.code.app.downloader.model.DownloadSummary
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/** Reads the download summary of a queue. */
object DownloadSummaries {
    /** The queue's current summary; an empty one when the service does not answer within 10 s. */
    suspend fun read(queue: DownloadQueue): DownloadSummary =
        withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine<DownloadSummary> { cont ->
                queue.requestSummary { if (cont.isActive) cont.resume(it) }
            }
        } ?: DownloadSummary()
}
