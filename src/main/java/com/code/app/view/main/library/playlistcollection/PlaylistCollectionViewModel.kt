/*
 * Turns a media list into playlists through a lazily created interactor. It posts the full result
 * to playlistLoaded and a query-filtered copy through reset. reload only posts refreshRequest, so
 * the caller must call updatePlaylists again. Both interactors are destroyed when the view model
 * is cleared.
 */
package com.code.app.view.main.library.playlistcollection

import app.view.base.BaseListViewModel
import app.di.factory.session.ContextUseCase
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import app.playlist.PlaylistInteractor
import app.playlist.PlaylistTracksAction
import com.code.platform.usecase.search.matchesQuery
import androidx.lifecycle.MutableLiveData
import dagger.Lazy
import javax.inject.Inject
import app.logging.Timber

class PlaylistCollectionViewModel
@Inject constructor(
    private val playlistInteractor: Lazy<PlaylistInteractor>,
    private val contextInteractor: ContextUseCase
) : BaseListViewModel<List<MediaPlaylist>>() {
    val refreshRequest = MutableLiveData<Boolean>()
    val playlistLoaded = MutableLiveData<ArrayList<MediaPlaylist>>()

    override fun onCleared() {
        super.onCleared()

        // If the interactor was never used, get() creates it here just so it can be destroyed.
        playlistInteractor.get().destroy()
        contextInteractor.destroy()
    }

    override fun fetch() {

    }

    override fun reload() {
        refreshRequest.postValue(true)
    }

    private fun searchPlaylist(list: ArrayList<MediaPlaylist>, searchQuery : String?) {
        if(searchQuery.isNullOrEmpty()){
            reset.postValue(list)
        }
        else {
            val searchList = list.filter {
                matchesQuery(it.name, searchQuery)
            }.toList()
            reset.postValue(searchList)
        }
    }

    fun updatePlaylists(
        list: List<MediaData>?,
        searchQuery : String? = null
    ) {
        // A null list is passed on as an empty one.
        val params = PlaylistTracksAction(list ?: arrayListOf())

        playlistInteractor.get().execute(params) { result: List<MediaPlaylist>?, throwable ->
            if (throwable != null) {
                // On error only a log line is written, and playlistLoaded and reset keep their
                // earlier values.
                Timber.d(throwable)
            }
            else {
                // A null result becomes an empty list, so observers still receive a value.
                val playerList = ArrayList(result ?: emptyList())
                playlistLoaded.postValue(playerList)
                searchPlaylist(playerList, searchQuery)
            }
        }
    }
}
