/*
 * Accepts a download list and discards it, doing nothing with it.
 */
package app.download.control

import com.code.app.downloader.model.DownloadUpdate

object NoOpListConsumer : Function1<List<DownloadUpdate>, Unit> {
    override fun invoke(downloads: List<DownloadUpdate>) {
        // do nothing
    }
}
