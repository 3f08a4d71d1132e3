/*
 * Shows artists filtered by keyword, reusing MainViewModel.artists when it already has any and
 * otherwise loading them from media items through ArtistsLoader on the shared ContextUseCase, with
 * ArtistLoadCallback given both view models and the filter.
 */
package com.code.app.view.main.library.artistlist

import androidx.lifecycle.MutableLiveData
import app.view.base.BaseListViewModel
import app.factory.library.artistlist.ArtistLoadCallback
import app.di.factory.session.ArtistsLoader
import app.di.factory.session.ContextUseCase
import app.util.TextUtils2
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import dagger.Lazy
import javax.inject.Inject

class ArtistListViewModel @Inject constructor() :
    BaseListViewModel<List<MediaArtist>>() {
    @Inject
    lateinit var contextInteractor: Lazy<ContextUseCase>
    val refreshRequest = MutableLiveData<Boolean>()
    /**
     * Copied from mainViewModel.artists on each setDataList call; empty means a load is needed.
     */
    var originalList: List<MediaArtist> = ArrayList()

    override fun reload() {
        refreshRequest.postValue(true)
    }

    fun setArtistList(list: List<MediaArtist>?, keyword: String?) {
        // A null list leaves reset as it was.
        if (list == null) return
        if (keyword.isNullOrEmpty()) {
            reset.value = list
        } else {
            val artists = list.filter { TextUtils2.containsIgnoringAccents(it.name, keyword) }
            reset.value = artists
        }
    }

    fun setDataList(mainViewModel: MainViewModel, list: List<MediaData>?, filterString: String? = null) {
        originalList = mainViewModel.artists
        if (originalList.isEmpty()) {
            contextInteractor.get().destroy()
            // loading is true only when a list is given and a load is started.
            loading.value = list != null
            if (list != null)
                contextInteractor.get()
                    .execute(ArtistsLoader(list), callback = ArtistLoadCallback(this, mainViewModel, filterString))
        } else {
            // With cached artists no load runs and reset is set at once.
            setArtistList(originalList.toList(), filterString)
        }
    }

    override fun onCleared() {
        super.onCleared()
        contextInteractor.get().destroy()
    }

    override fun fetch() {}
}
