/*
 * Turns a list-and-summary result callback into a yes/no signal. On each call it ignores the
 * passed list and summary and reports whether every item in the controller's download queue has
 * COMPLETED status.
 */
package app.download.control

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate

class AllCompletedCheck(
    private val controller: DownloadController,
    private val callback: (Boolean) -> Unit,
) : (List<DownloadUpdate>, DownloadSummary) -> Unit {
    override fun invoke(downloadList: List<DownloadUpdate>, summary: DownloadSummary) {
        // This checks the controller's queue, not downloadList. An empty queue makes all() return
        // true, so the callback then receives true.
        val completedQueue = controller.downloadQueue.all { it.status == DownloadStatus.COMPLETED }
        callback(completedQueue)
    }
}
