/*
 * Backs the folder list. setDataList submits a FoldersLoader whose FolderSortResultCallback
 * carries the search query. sortResult filters and sorts folders on Dispatchers.Default and
 * publishes the result through reset. reload only posts refreshRequest, leaving observers to
 * supply the data again.
 */
package com.code.app.view.main.library.folderlist

import androidx.lifecycle.viewModelScope
import app.media.core.interactor.ext.submit
import app.view.base.BaseListViewModel
import app.di.factory.session.ContextUseCase
import app.di.factory.session.FoldersLoader
import app.library.ui.SortField
import app.library.ui.SortOrder2
import app.factory.library.folderlist.FolderSortResultCallback
import app.factory.library.folderlist.FolderSortCoroutine
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaFolder
import androidx.lifecycle.MutableLiveData
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FolderListViewModel
@Inject constructor() : BaseListViewModel<List<MediaFolder>?>() {
    @Inject
    lateinit var contextInteractor: Lazy<ContextUseCase>
    val refreshRequest = MutableLiveData<Boolean>()
    override fun fetch() {
        //nothing
    }

    // Defaults are name, ascending. Changing these fields does not re-sort anything by itself; a
    // new sortResult call is needed.
    var sortBy = SortField.NAME
    var orderBy = SortOrder2.ASC

    // Filters and sorts the folders in the background, then publishes the result
    fun sortResult(folders: List<MediaFolder>?, searchQuery: String?): Job {
        return viewModelScope.launch {
            val newList = withContext(Dispatchers.Default) {
                // Filters by the query, then sorts by the chosen field (name, date added, size)
                // in the chosen order.
                FolderSortCoroutine(folders.orEmpty(), searchQuery, this@FolderListViewModel).sortFolders()
            }
            // This runs back on viewModelScope's main dispatcher, so setValue is allowed here.
            reset.setValue(newList)
        }
    }

    override fun onCleared() {
        super.onCleared()
        contextInteractor.get().destroy()
    }

    override fun reload() {
        // postValue allows this to be called from any thread.
        refreshRequest.postValue(true)
    }

    fun setDataList(list: List<MediaData>?, query: String? = null) {
        // destroy runs before every submit, and also when list is null, in which case nothing new
        // is submitted.
        contextInteractor.get().destroy()
        if (list != null) {
            contextInteractor.get().submit(FoldersLoader(list), FolderSortResultCallback(this, query))
        }
    }
}
