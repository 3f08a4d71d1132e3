/*
 * Adapts a plain function into the search fragment's result listener and forwards each picked
 * result.
 */
package app.search.info

import com.code.domain.app.model.SearchResult

class SearchResultForwarder(private val callback: (SearchResult) -> Unit) : SearchFragment.SearchResultListener {
    override fun onSearchResult(result: SearchResult) {
        callback(result)
    }
}
