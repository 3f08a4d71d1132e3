/*
 * Refreshes the player only when no update in the batch reports COMPLETED. An empty list also
 * triggers it, because zero filtered equals zero total. The counts and summary are ignored.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate

class DownloadSummaryHandler : (List<DownloadUpdate>, Int, Int, DownloadSummary?) -> Unit {
    override fun invoke(data: List<DownloadUpdate>, total: Int, completed: Int, summary: DownloadSummary?) {
        if (data.filter { it.status != DownloadStatus.COMPLETED }.size == data.size) {
            MusicPlayerHelper.refreshPlayer()
        }
    }
}
