/*
 * Saves a reordered list of playlists through an interactor and reports success to the caller.
 * There is nothing to load, so fetch and reload do nothing.
 */
package com.code.app.view.main.library.playlistcollection.sort

import app.view.base.BaseListViewModel
import com.code.domain.app.model.MediaPlaylist
import app.playlist.PlaylistInteractor
import app.playlist.PlaylistSaveAction
import javax.inject.Inject
import app.logging.Timber

class PlaylistSortViewModel
@Inject constructor() : BaseListViewModel<List<MediaPlaylist>>() {
    override fun fetch() {

    }

    override fun reload() {

    }

    // This field is injected, so it must be set before onCleared or savePlaylistSortOrders runs.
    @Inject
    lateinit var playlistInteractor: PlaylistInteractor

    override fun onCleared() {
        super.onCleared()
        playlistInteractor.destroy()
    }

    fun savePlaylistSortOrders(
        playlists : List<MediaPlaylist>,
        callback: (success: Boolean) -> Unit
    ) {
        val params = PlaylistSaveAction(playlists)
        playlistInteractor.execute(params) { _: Any?, throwable ->
            throwable?.let {
                Timber.d(throwable)
            }
            // Success means only that no throwable came back; the result value is ignored.
            callback(throwable == null)
        }
    }
}
