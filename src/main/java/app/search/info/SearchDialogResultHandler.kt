/*
 * Passes a chosen search result unchanged to MediaEditFragment.downloadSearchResult.
 */
package app.search.info

import com.code.domain.app.model.SearchResult

class SearchDialogResultHandler(
    private val fragment: MediaEditFragment
) : (SearchResult) -> Unit {
    override fun invoke(p1: SearchResult) {
        fragment.downloadSearchResult(p1)
    }
}
