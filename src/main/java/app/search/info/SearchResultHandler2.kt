/*
 * Result listener that passes each picked search result to the wrapped function unchanged.
 */
package app.search.info

import com.code.domain.app.model.SearchResult

class SearchResultHandler2(private val callback: (SearchResult) -> Unit) : SearchFragment.SearchResultListener {
    override fun onSearchResult(result: SearchResult) {
        callback(result)
    }
}
