/*
 * Handles the picker's choice by adding media to the chosen playlist and saving it. Only the first
 * picked item is used, and it must be a MediaPlaylist or the cast throws. An empty pick only shows
 * a toast and saves nothing. Save failures go to AddPlaylistErrorCallback, which is given this
 * callback and the playlist.
 */
package app.factory.core

import app.util.showToast
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import app.view.main.picker.dialog.PickerItem
import com.flowiemusic.tiles.mp3.player.magictiles.R

class AddToPlaylistCallback(
    val mediaActions: MediaActions,
    val activity: androidx.fragment.app.FragmentActivity,
    val mainViewModel: MainViewModel,
    val toAddMediaList: List<MediaData>,
    val mediaList: List<MediaData>,
    val callback: (Throwable?) -> Unit
) : (List<PickerItem>) -> Unit {

    /**
     * New items go to the front in their given order, and any already in the playlist are dropped
     * (by indexOf, so by equals). For example, playlist [A,B] plus [C,A] becomes [C,A,B].
     */
    override fun invoke(list: List<PickerItem>) {

        /* Get and validate selected playlist */
        if (list.isEmpty())
            activity.showToast(R.string.error_add_to_playlist_no_selection)
        else list.first().value.let {

            /* Select playlist */
            val selectedPlaylist: MediaPlaylist = (it as MediaPlaylist)

            /* Add media to playlist, skipping media already in it */
            selectedPlaylist.mediaList.addAll(0,
                toAddMediaList.filter { selectedPlaylist.mediaList.indexOf(it) == -1 })

            /* Save playlist */
            mediaActions.savePlaylist(
                activity,
                mainViewModel,
                selectedPlaylist,
                R.string.success_add_to_playlist,
                AddPlaylistErrorCallback(this, selectedPlaylist)
            )
        }
    }
}
