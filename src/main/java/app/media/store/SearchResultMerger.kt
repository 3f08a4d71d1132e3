/*
 * Zip step that merges a downloaded cover path and release details into the held search result,
 * changing it in place and returning it.
 */
package app.media.store

import com.code.data.net.tag.model.ReleaseDetails
import com.code.domain.app.model.SearchResult
import io.reactivex.rxjava3.functions.BiFunction

internal class SearchResultMerger(private val result: SearchResult) : BiFunction<String, ReleaseDetails, SearchResult> {

    fun applyReleaseDetails(cover: String, release: ReleaseDetails) = result.apply {
        // The artist is set from release.artistSort, and downloadedImage from the cover path.
        artist = release.artistSort
        downloadedImage = cover
    }

    /** The zip step: the downloaded cover path with the release details. */
    override fun apply(cover: String, release: ReleaseDetails): SearchResult = applyReleaseDetails(cover, release)
}
