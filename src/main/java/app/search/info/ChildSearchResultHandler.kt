/*
 * Forwards a result picked in EditInfoFragment's child search dialog to its applySearchResult.
 */
package app.search.info

import com.code.domain.app.model.SearchResult

class ChildSearchResultHandler(
    private val fragment: EditInfoFragment
) : (SearchResult) -> Unit {
    override fun invoke(p1: SearchResult) {
        fragment.applySearchResult(p1)
    }
}
