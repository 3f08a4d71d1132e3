/*
 * Builds albums from media items via AlbumsLoader on the shared ContextUseCase, with
 * AlbumLoadCallback given this view model and the keyword; renderAlbums filters albums by query
 * into reset, and reload only posts true to refreshRequest.
 */
package com.code.app.view.main.library.albumlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.view.base.BaseListViewModel
import app.factory.library.albumlist.AlbumLoadCallback
import app.di.factory.session.AlbumsLoader
import app.di.factory.session.ContextUseCase
import app.util.TextUtils2
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaData
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumListViewModel @Inject constructor() :
    BaseListViewModel<List<MediaAlbum>>() {
    @Inject
    lateinit var contextInteractor: Lazy<ContextUseCase>
    val refreshRequest = MutableLiveData<Boolean>()

    override fun reload() {
        refreshRequest.postValue(true)
    }

    fun renderAlbums(list: List<MediaAlbum>?, query: String?) = viewModelScope.launch {
        // Narrow the albums to the search query off the main thread
        val albums = withContext(Dispatchers.Default) {
            // A null or empty query passes list through as is, null included; a null list stays
            // null either way.
            if (query.isNullOrEmpty()) list
            else list?.filter { TextUtils2.containsIgnoringAccents(it.name, query) }
        }
        // Set after withContext returns, back on viewModelScope's main dispatcher.
        reset.value = albums
    }

    fun setDataList(list: List<MediaData>?, keyword: String? = null) {
        // destroy runs even for a null list, which then starts no new load.
        contextInteractor.get().destroy()
        if (list != null)
            contextInteractor.get().execute(AlbumsLoader(list), callback = AlbumLoadCallback(this, keyword))
    }

    override fun onCleared() {
        super.onCleared()
        contextInteractor.get().destroy()
    }

    override fun fetch() {}
}
