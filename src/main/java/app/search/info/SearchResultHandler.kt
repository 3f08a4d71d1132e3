/*
 * Passes a chosen search result unchanged to MediaEditFragment.downloadSearchResultImage.
 */
package app.search.info

import com.code.domain.app.model.SearchResult

class SearchResultHandler(
    private val fragment: MediaEditFragment
) : (SearchResult) -> Unit {
    override fun invoke(p1: SearchResult) {
        fragment.downloadSearchResultImage(p1)
    }
}
