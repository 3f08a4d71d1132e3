/*
 * Ignores the list and summary it is given and passes the controller's current entry for
 * downloadId to the callback, or null when none is found.
 */
package app.download.control

import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate

class SummaryCallbackFunction(
    private val manager: DownloadController,
    private val callback: (DownloadUpdate?) -> Unit,
    private val downloadId: Int
) : Function2<List<DownloadUpdate>, DownloadSummary, Unit> {
    override fun invoke(downloads: List<DownloadUpdate>, summary: DownloadSummary) {
        callback(manager.findDownload(downloadId))
    }
}
