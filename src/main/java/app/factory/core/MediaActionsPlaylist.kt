package app.factory.core

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.playlist.PlaylistSaveAction
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist

/** Saves the playlist; SavePlaylistCallback reloads cloud files, shows message and calls callback. */
fun MediaActions.savePlaylist(
    activity: FragmentActivity,
    mainViewModel: MainViewModel,
    playlist: MediaPlaylist,
    @StringRes message: Int,
    callback: ((Throwable?) -> Unit)?
) = playlistInteractor.get().build().executeWithCallback(
    PlaylistSaveAction(listOf(playlist)),
    callback = SavePlaylistCallback(this, playlist, mainViewModel, activity, message, callback)
)

/**
 * After a library reload (a saved playlist held cloud files): each playlist's media are replaced by their reloaded
 * entries, and the playlists are posted as reloaded.
 */
fun MediaActions.savePlaylist(mainViewModel: MainViewModel, mediaList: List<MediaData>) {
    mainViewModel.playlists.forEach { playlist ->
        playlist.mediaList.forEachIndexed { i, media ->
            val index = mediaList.indexOf(media)
            if (index != -1) playlist.mediaList[i] = mediaList[index]
        }
    }
    mainViewModel.playlistUpdate.value = ArrayList(mainViewModel.playlists) to MediaUpdateType.LIST_RELOAD
}
