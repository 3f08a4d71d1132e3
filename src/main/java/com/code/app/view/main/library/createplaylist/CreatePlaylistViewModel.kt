/*
 * Backs a screen that creates a playlist or edits an existing one. Setting selectedMediaList
 * republishes the selection through the base class's reset. savePlaylist merges the chosen media
 * into editPlaylist, or into a new playlist, and hands it to the interactor as a save action. The
 * result is reported through working, then error or success.
 */
package com.code.app.view.main.library.createplaylist

import app.media.core.interactor.ext.execute
import app.playlist.PlaylistInteractor
import app.playlist.PlaylistSaveAction
import app.view.base.BaseListViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import app.logging.Timber

class CreatePlaylistViewModel
@Inject constructor(private val playlistInteractor: PlaylistInteractor) : BaseListViewModel<List<MediaData>?>() {
    var editPlaylist: MediaPlaylist? = null
    // Every assignment calls reload, which pushes the new list through reset, so observers update
    // as soon as the selection changes.
    var selectedMediaList: List<MediaData> = arrayListOf()
        set(value) {
            field = value
            reload()
        }
    val error = MutableLiveData<String>()
    var success = MutableLiveData<MediaPlaylist>()
        private set
    val report = MutableLiveData<String>()
    var working = MutableLiveData<Boolean>()
        private set

    override fun onCleared() {
        super.onCleared()
        playlistInteractor.destroy()
    }

    override fun fetch() {
        //nothing
    }

    override fun reload() {
        reset.setValue(selectedMediaList)
    }

    // The selectedMediaList parameter shadows the property of the same name, so only the passed
    // list is merged here.
    fun savePlaylist(title: String, selectedMediaList: List<MediaData>) {
        // When editing, the existing playlist is renamed and changed in place; otherwise a new
        // playlist gets the current time as its order.
        val playlist = editPlaylist?.apply {
            name = title
        } ?: MediaPlaylist(title).apply {
            order = System.currentTimeMillis()
        }

        // Drop entries that are no longer selected
        val newData = selectedMediaList.associateBy { it.id }
        // Example: the playlist holds ids 1, 2, 3 and the selection holds 2, 4, so 1 and 3 are
        // removed, leaving [2].
        playlist.mediaList.run {
            removeAll(filter {
                newData[it.id] == null
            })
        }

        // Put newly selected entries at the top
        val prevData = playlist.mediaList.associateBy { it.id }
        // Continuing the example, id 4 is not in prevData and is inserted at index 0, giving [4,
        // 2].
        playlist.mediaList.run {
            addAll(0, selectedMediaList.filter {
                prevData[it.id] == null
            })
        }

        working.setValue(true)
        // The callback clears working before anything else. A null result without an error leaves
        // error and success unchanged.
        playlistInteractor.execute<List<MediaPlaylist>>(PlaylistSaveAction(arrayOf(playlist).asList())) { p, e ->
            working.setValue(false)
            when {
                e != null -> {
                    Timber.error(e)
                    error.setValue(e.message ?: e.toString())
                }
                p == null -> {
                }
                else -> {
                    // The first returned playlist has its media sorted by title before it is
                    // published.
                    val item = p.first().also {
                        it.mediaList.sortWith(compareBy<MediaData> { media -> media.title })
                    }
                    success.setValue(item)
                }
            }
        }
    }
}
