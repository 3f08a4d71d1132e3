/*
 * Sets the constructor's search result's downloaded image as the edited cover. It then refreshes
 * MediaEditFragment's thumbnail and background, in that order.
 */
package app.search.info

import com.code.domain.app.model.SearchResult

class CoverDownloadedHandler(
    private val fragment: MediaEditFragment,
    private val searchResult: SearchResult
) : (SearchResult) -> Unit {
    override fun invoke(p1: SearchResult) {
        fragment.editMedia.coverImage = searchResult.downloadedImage
        fragment.loadThumbnail()
        fragment.updateBackground()
    }
}
