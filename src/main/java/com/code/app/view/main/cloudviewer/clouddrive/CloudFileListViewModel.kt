/*
 * Shows a paged list of cloud files for one folder and reports its state through the loading,
 * page, reset, message and loadMoreEnd values it inherits from BaseListViewModel. Before each
 * load, the search query and the current folder are passed to the CloudFileListing loader as
 * attributes. Each successful load stores the loader's whole accumulated list in
 * BreadcrumbChildrenCache, keyed by folder. That lets loadFiles reopen a visited folder from the
 * cache without loading it again. Every loader call uses a safe call, so nothing is requested
 * until loader is assigned.
 */
package com.code.app.view.main.cloudviewer.clouddrive

import android.content.Context
import app.view.base.BaseListViewModel
import app.view.main.cloudviewer.clouddrive.breadcrumb.BreadcrumbChildrenCache
import app.factory.core.MediaRepository
import app.cloud.CloudFileListing
import core.error.ConnectionException
import com.code.core.loader.model.ArrayPagedList
import com.code.domain.app.model.CloudFile
import com.flowiemusic.tiles.mp3.player.magictiles.R
import javax.inject.Inject
import app.logging.Timber

class CloudFileListViewModel @Inject constructor(
    private val context: Context
) : BaseListViewModel<List<CloudFile>>() {

    /**
     * Once startSearch sets it, the query stays set and is sent as "listing_search" on every later
     * fetch and reload; null means no search attribute is put.
     */
    var searchQuery: String? = null
    /**
     * Null means the root folder; only a non-null value is sent to the loader as "listing_folder".
     */
    var currentFolder: CloudFile? = null

    /**
     * Cache key for this list; it falls back to the root file when no folder is set.
     */
    private val folder: CloudFile
        get() = currentFolder ?: CloudDriveFragment.rootFile

    var loader: CloudFileListing? = null

    /**
     * Loads the next page; the callback gives the newly loaded items and then the whole
     * accumulated list.
     */
    override fun fetch() {
        loading.postValue(true)
        searchQuery?.let {
            loader?.putAttribute("listing_search", it)
        }
        currentFolder?.let {
            loader?.putAttribute("listing_folder", it)
        }
        loader?.load { data, more, e ->
            loading.value = false
            if (e != null) {
                Timber.error(e)
                // A connection failure, direct or as the cause, shows its own message; any other
                // error shows the generic error string.
                if (e is ConnectionException ||
                    e.cause is ConnectionException
                ) {
                    message.value = e.message
                } else {
                    message.value = context.getString(R.string.error_general)
                }
            } else {
                // Caches the accumulated list rather than the new page, so a later restore gets
                // every page loaded so far.
                BreadcrumbChildrenCache.cacheChildren(
                    folder,
                    more
                )
                // Writes to page, so the new items are added to what is shown rather than
                // replacing it.
                page.value = (data as ArrayPagedList<CloudFile>).items
                loadMoreEnd.value = !more.hasNextPage()
            }
        }
    }

    /**
     * On a cache hit the folder is restored with no request; on a miss a fresh load starts through
     * reload.
     */
    fun loadFiles() {
        // Uses containsKey, so a key mapped to null still counts as a hit and restores an empty
        // list.
        if (BreadcrumbChildrenCache.children.containsKey(folder)) {
            loader?.let { listing ->
                // restore a copy of the cached listing instead of loading it again
                val cached = BreadcrumbChildrenCache.children[folder]
                val restored = if (cached != null) {
                    val source = cached as ArrayPagedList<CloudFile>
                    ArrayPagedList<CloudFile>().also {
                        it.nextKey = source.nextKey
                        it.items.addAll(ArrayList(source.items))
                        it.pageSize = source.pageSize
                    }
                } else {
                    ArrayPagedList<CloudFile>()
                }
                @Suppress("UNCHECKED_CAST")
                listing.pages = restored as app.model.Pageable<Any>
                listing.state = 2
            }
            loading.value = false
            // Writes to reset, so the restored items replace the shown list; with no loader, reset
            // becomes null.
            reset.value = loader?.pages?.let { (it as ArrayPagedList<CloudFile>).items }
            // With no loader, loadMoreEnd is false.
            loadMoreEnd.value = loader?.pages?.let { !it.hasNextPage() } ?: false
        } else {
            reload()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Destroys the loader and releases the shared MediaRepository instance when the view model
        // is cleared.
        loader?.destroy()
        MediaRepository.instance.release()
    }

    override fun reload() {
        // Empties the shown list first, so old rows are not shown while the new load runs.
        reset.value = ArrayList()
        loading.value = true
        loader?.let {
            // Cancel the pending request, go back to page 0 and clear items and next key, so the
            // load starts fresh instead of appending.
            it.request.destroy()
            it.setPage(0)
            val pages = it.pages as ArrayPagedList<CloudFile>
            pages.items.clear()
            pages.nextKey = null
        }
        searchQuery?.let {
            loader?.putAttribute(
                "listing_search",
                it
            )
        }
        currentFolder?.let {
            loader?.putAttribute(
                "listing_folder",
                it
            )
        }
        loader?.load { newData, allData, e ->
            loading.value = false
            if (e != null) {
                Timber.error(e)
                // Unlike in fetch, only connection failures set a message here; other errors are
                // only logged.
                if (e is ConnectionException ||
                    e.cause is ConnectionException
                ) {
                    message.value = e.message
                }
            } else {
                BreadcrumbChildrenCache.cacheChildren(folder, allData)
                // The first page replaces the list through reset instead of being added to it.
                reset.value = (newData as ArrayPagedList<CloudFile>).items
                loadMoreEnd.value = !allData.hasNextPage()
            }
        }
    }

    fun startSearch(query: String) {
        // The query is stored before reload, so the fresh load from page 0 carries it.
        searchQuery = query
        reload()
    }
}
