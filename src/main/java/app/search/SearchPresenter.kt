/*
 * Paged loader for search results. Each fetch reads the query and type from attributes, runs a
 * SearchAction for the next page key and passes the result or error to the callback.
 */
package app.search

import com.code.domain.app.model.SearchResult
import app.paging.PagedLoader
import app.model.Pageable
import javax.inject.Inject

class SearchPresenter @Inject constructor() : PagedLoader<SearchResult>() {
    @Inject
    lateinit var interactor: SearchInteractor

    override fun fetch(callback: LoadCallback) {
        // A missing or non-String query throws here. A missing page key falls back to 0 and a
        // missing type to "release".
        val query = attributes["search_query"] as? String ?: throw IllegalArgumentException("Search query must be set")
        val page = pages.nextKey as? Int ?: 0
        val type = attributes["search_type"] as? String ?: "release"
        interactor.executeWithCallback<Pageable<*>>(SearchAction(query, page, type)) { result, error ->
            callback.handleResult(result, error)
        }
    }

    override fun destroy() {
        super.destroy()
        interactor.destroy()
    }

    fun disposeInteractor() {
        interactor.destroy()
    }
}
