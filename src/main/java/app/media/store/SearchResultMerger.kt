package app.media.store

import com.code.data.net.tag.model.ReleaseDetails
import com.code.domain.app.model.SearchResult

internal class SearchResultMerger<T1,T2, R>(private val result: SearchResult)  {

    /**
     * Sets the result's artist from the release's artist sort name and stores the cover.
     */
    fun applyReleaseDetails(cover: String, release: ReleaseDetails) = result.apply {
        artist = release.artistSort
        downloadedImage = cover
    }
}
