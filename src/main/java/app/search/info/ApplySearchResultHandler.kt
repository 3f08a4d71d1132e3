/*
 * Applies a search result to MediaEditFragment's edit state. Title, artist and genres are set and
 * bound first, then the downloaded cover is assigned and the thumbnail and background are
 * refreshed. All values come from the constructor's result.
 */
package app.search.info

import com.code.domain.app.model.SearchResult

class ApplySearchResultHandler(
    private val fragment: MediaEditFragment,
    private val searchResult: SearchResult
) : (SearchResult) -> Unit {
    override fun invoke(p1: SearchResult) {
        fragment.editMedia.title = searchResult.title
        fragment.editMedia.updateArtist(searchResult.artist)
        fragment.editMedia.genres = searchResult.genres
        fragment.bindEditMedia()
        fragment.editMedia.coverImage = searchResult.downloadedImage
        fragment.loadThumbnail()
        fragment.updateBackground()
    }
}
