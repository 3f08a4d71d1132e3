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

    var searchType : String = "release"

    override fun fetch() {
        // Without a query nothing is loaded and the loading flag is left unchanged.
        val query = searchQuery ?: return
        getLoading().k(true)

        searchLoader.putAttribute("search_query", query)
        searchLoader.putAttribute("search_type", searchType)
        searchLoader.load { newData: Pageable<SearchResult>, allData: Pageable<SearchResult>, error: Throwable? ->
            getLoading().k(false)
            if (error != null) {
                getMessage().k(error.message)
                Timber.d(error)
            } else {
                // Results are pushed as a page to be appended, unlike reload which resets the
                // list.
                getPage().k(
                    (newData as PagedList<SearchResult>).items
                )
                getLoadMoreEnd().k(!allData.hasNextPage())
            }
        }
    }

    override fun onCleared() {
        searchLoader.destroy()
    }

    override fun reload() {
        val query = searchQuery
        // A null or empty query leaves the current results in place.
        if (query == null || query.isEmpty()) {
            getLoading().k(false)
            return
        } else {
            getReset().k(arrayListOf())
            getLoading().k(true)
            searchLoader.disposeInteractor()

            searchLoader.setState(0)
            val searchResultPagedList = searchLoader.pages as PagedList<SearchResult>
            // Clearing the items and nextKey makes the following load start over instead of
            // continuing the previous query.
            searchResultPagedList.items.clear()
            searchResultPagedList.nextKey = null
            // The attributes are set again so the load uses the current query and type.
            searchLoader.putAttribute("search_query", query)
            searchLoader.putAttribute("search_type", searchType)
            searchLoader.load { newData: Pageable<SearchResult>, allData: Pageable<SearchResult>, error: Throwable? ->
                getLoading().k(false)
                if (error != null) {
                    getMessage().k(error.message)
                    Timber.d(error)
                } else {
                    getReset().k((newData as PagedList<SearchResult>).items)
                    getLoadMoreEnd().k(!allData.hasNextPage())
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
