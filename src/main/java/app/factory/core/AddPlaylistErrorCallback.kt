/*
 * Runs after an add-to-playlist attempt, error or not. It first publishes the playlist as
 * ADD_TO_LIST. If any owner media is a cloud file it reloads playlists; otherwise it passes the
 * error to the owner's callback.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaPlaylist
import unnamed.ReceivedMediaHandler

class AddPlaylistErrorCallback(val owner: AddToPlaylistCallback, val playlist: MediaPlaylist) :
    (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        owner.mainViewModel.playlistUpdate.value = arrayListOf(playlist) to MediaUpdateType.ADD_TO_LIST
        if (owner.mediaList.any { it.isCloudFile }) MusicPlayerHelper.reloadPlaylist(callback = ReceivedMediaHandler(3, this, error))
        else owner.callback?.invoke(error)
    }
}
