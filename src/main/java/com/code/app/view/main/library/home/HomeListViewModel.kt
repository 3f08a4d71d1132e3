/*
 * Holds the state of the home library list. reload does not load anything itself: it sets
 * refreshRequest so the screen can start a new load. updatePlaylists passes songs and artists to a
 * LibraryLoader, runs it through the lazily obtained ContextUseCase, and publishes the playlists
 * it returns through reset. onArtistListLoaded wraps a non-empty artist list in a top-artists
 * playlist and publishes it on topArtistsLoaded. fetch is empty, so data arrives only through
 * these calls.
 */
package com.code.app.view.main.library.home

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.view.base.BaseListViewModel
import app.factory.core.MediaThemeUtils
import app.di.factory.session.ContextUseCase
import app.di.factory.session.LibraryLoader
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Timber

class HomeListViewModel @Inject constructor(
    private val contextInteractor: Lazy<ContextUseCase>
) : BaseListViewModel<List<MediaPlaylist>>() {

    val refreshRequest = MutableLiveData<Boolean>()
    val topArtistsLoaded = MutableLiveData<MediaPlaylist>()

    override fun fetch() {}

    override fun reload() {
        refreshRequest.value = true
    }

    fun updatePlaylists(
        resources: Resources,
        songList: List<MediaData>?,
        artistList: List<MediaArtist>?
    ) {
        buildSmartPlaylists(resources, songList, artistList)
    }

    fun onArtistListLoaded(
        resources: Resources,
        artistList: List<MediaArtist>
    ): Job = viewModelScope.launch {
        val result = withContext(Dispatchers.IO) {
            artistList
        }.toMutableList()
        // An empty artist list publishes nothing, so observers keep whatever top-artists playlist
        // they last received.
        if (result.isNotEmpty()) {
            val topArtists = MediaThemeUtils.createTopArtistsPlaylist(resources).apply {
                children = result
            }
            // The playlist is published through its DisplayModel type
            (topArtistsLoaded as MutableLiveData<DisplayModel>).value = topArtists
        }
    }

    private fun buildSmartPlaylists(
        resources: Resources,
        songList: List<MediaData>?,
        artistList: List<MediaArtist>?
    ) {
        // A null song list becomes an empty list, while a null artist list is passed on to the
        // loader unchanged.
        val songsForPrecompute = songList ?: ArrayList()
        contextInteractor.get()
            .execute<List<MediaPlaylist>>(LibraryLoader(songsForPrecompute, artistList, resources)) { result, error ->
                error?.let { Timber.error(it) }
                result?.let { reset.value = it }
            }
    }

    override fun onCleared() {
        super.onCleared()
        // The use case is released with the view model, so any loader it is still running ends
        // with this screen.
        contextInteractor.get().destroy()
    }

    companion object {

        const val PREF_KEY_FAVORITE_ORDERS = "favorite_list_orders"

    }
}
