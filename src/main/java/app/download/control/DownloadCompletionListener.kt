/*
 * Handles a successful fetch extras replacement by asking the rename action's controller to
 * refresh its downloads.
 */
package app.download.control

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func

internal class DownloadCompletionListener<R>(
    private val owner: RenameDownloadAction<R>,
    private val download: Download
) : Func<Download> {
    override fun call(result: Download) {
        // The whole range from 0 to Int.MAX_VALUE is passed with false, and the completion lambda
        // does nothing.
        owner.downloader.refreshDownloads(false, 0, Int.MAX_VALUE) {
        }
    }
}
