package app.download.control

import com.tonyodev.fetch2.Download

internal class DownloadCompletionListener<R>(
    private val owner: RenameDownloadAction<R>,
    private val download: Download
) : e3.k0.b.n<Download> {
    /**
     * Refreshes downloads over 0 to Int.MAX_VALUE once the update completes.
     */
    override fun a(result: Download) {
        owner.downloader.refreshDownloads(false, 0, Int.MAX_VALUE) {
        }
    }
}
