/*
 * Runs a paged search through the search presenter, setting the query and type as presenter
 * attributes before each load. fetch loads the next page and publishes only its new items through
 * page. reload disposes the presenter's current work, resets its state and paged list, and
 * replaces the shown list through reset. Both report errors through message and set loadMoreEnd
 * from whether the accumulated data has a next page. startSearch stores the query, then reloads.
 */
package com.code.app.view.main.editor

import com.code.domain.app.model.SearchResult
import app.view.base.BaseListViewModel
import app.search.SearchPresenter
import app.model.Pageable
import app.model.PagedList
import app.logging.Timber
import javax.inject.Inject

class SearchMediaInfoViewModel
@Inject
constructor() : BaseListViewModel<List<SearchResult>>() {
    @Inject
    lateinit var searchLoader: SearchPresenter

    var searchQuery: String? = null

    // Sent as the search_type attribute on every load.
    var searchType : String = "release"

    override fun fetch() {
        // Without a query, fetch returns before touching loading.
        val query = searchQuery ?: return
        loading.value = true

        searchLoader.putAttribute("search_query", query)
        searchLoader.putAttribute("search_type", searchType)
        searchLoader.load { newData: Pageable<Any>, allData: Pageable<Any>, error: Throwable? ->
            loading.value = false
            if (error != null) {
                message.value = error.message
                Timber.d(error)
            } else {
                // The result is cast to a list of search results, and only the newly loaded page
                // is published.
                page.setValue(
                    (newData as PagedList<SearchResult>).items
                )
                // Paging ends when the accumulated data reports no next page.
                loadMoreEnd.value = !allData.hasNextPage()
            }
        }
    }

    override fun onCleared() {
        searchLoader.destroy()
    }

    override fun reload() {
        val query = searchQuery
        // A null or empty query clears loading and leaves the shown list unchanged.
        if (query == null || query.isEmpty()) {
            loading.value = false
            return
        } else {
            // The shown list is emptied before the new search starts.
            reset.value = arrayListOf()
            loading.value = true
            // Ongoing work is disposed, then the state, items and next key are reset so the load
            // starts from the first page.
            searchLoader.disposeInteractor()

            searchLoader.updateState(0)
            val searchResultPagedList = searchLoader.pages as PagedList<SearchResult>
            searchResultPagedList.items.clear()
            searchResultPagedList.nextKey = null
            searchLoader.putAttribute("search_query", query)
            searchLoader.putAttribute("search_type", searchType)
            searchLoader.load { newData: Pageable<Any>, allData: Pageable<Any>, error: Throwable? ->
                loading.value = false
                if (error != null) {
                    message.value = error.message
                    Timber.d(error)
                } else {
                    // The first page replaces the shown list instead of being appended.
                    reset.value = (newData as PagedList<SearchResult>).items
                    loadMoreEnd.value = !allData.hasNextPage()
                }
            }
        }
    }

    /*
    start search
     */
    fun startSearch(query: String) {
        searchQuery = query
        reload()
    }
}
