/*
 * Holds a media list filtered by a search query and publishes the result through reset. reload
 * only raises refreshRequest, so an observer must supply fresh data through setDataList.
 */
package com.code.app.view.main.library.medialist

import androidx.lifecycle.viewModelScope
import app.view.base.BaseListViewModel
import com.code.domain.app.model.MediaData
import com.code.platform.usecase.search.matchesQuery
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaListViewModel
@Inject constructor() : BaseListViewModel<List<MediaData>>() {
    val refreshRequest = MutableLiveData<Boolean>()

    override fun reload() {
        refreshRequest.postValue(true)
    }

    override fun fetch() {

    }

    // A null list counts as empty, and a null or empty query keeps every item.
    fun setDataList(list: List<MediaData>?, searchQuery : String? = null): Job = viewModelScope.launch {
        // Filtering runs off the main thread
        val songs = withContext(Dispatchers.Default) {
            val dataList = list ?: emptyList()
            if (searchQuery.isNullOrEmpty()) {
                dataList
            } else {
                dataList.filter { matchesQuery(it.title, searchQuery) }
            }
        }

        // setValue is called after withContext returns, so it runs on the main dispatcher of
        // viewModelScope.
        reset.setValue(songs)
    }
}
