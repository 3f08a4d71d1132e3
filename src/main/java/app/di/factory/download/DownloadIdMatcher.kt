/*
 * Predicate that picks the list row whose download id equals the given update's id.
 */
package app.di.factory.download

import com.code.app.downloader.model.DownloadUpdate

class DownloadIdMatcher(
    private val download: DownloadUpdate
) : Function1<DownloadItemViewModel, Boolean> {
    override fun invoke(item: DownloadItemViewModel) =
            item.download.downloadId == download.downloadId
}
