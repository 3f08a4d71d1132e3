/*
 * Backs the genre list. setDataList destroys the interactor, then submits a GenresLoader for
 * non-null data with a GenreSearchFilter that is given the list and query. reload posts
 * refreshRequest so observers can supply data again.
 */
package com.code.app.view.main.library.genrelist

import app.media.core.interactor.ext.submit
import app.view.base.BaseListViewModel
import app.di.factory.session.ContextUseCase
import app.di.factory.session.GenresLoader
import app.factory.library.genrelist.GenreSearchFilter
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaGenre
import androidx.lifecycle.MutableLiveData
import dagger.Lazy
import javax.inject.Inject

class GenreListViewModel
@Inject constructor() : BaseListViewModel<List<MediaGenre>?>() {
    @Inject
    lateinit var contextInteractor: Lazy<ContextUseCase>
    val refreshRequest = MutableLiveData<Boolean>()
    override fun fetch() {
        //nothing
    }

    override fun onCleared() {
        super.onCleared()
        contextInteractor.get().destroy()
    }

    override fun reload() {
        refreshRequest.postValue(true)
    }

    fun setDataList(list: List<MediaData>?, query: String?) {
        // Called even for a null list, which then submits nothing.
        contextInteractor.get().destroy()
        if (list != null) {
            contextInteractor.get().submit(GenresLoader(list), GenreSearchFilter(this, list, query))
        }
    }
}
