/*
 * Completes a playlist save. An error is only logged. On success, it reloads playlists when any
 * saved media is a cloud file, then shows the message formatted with the playlist name.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.util.showToastText
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaPlaylist
import app.logging.Timber
import unnamed.MediaListCallback

class SavePlaylistCallback(
    val owner: MediaActions,
    private val toSavePlaylist: MediaPlaylist,
    val mainViewModel: MainViewModel,
    private val activity: FragmentActivity,
    @StringRes private val message: Int,
    private val callback: ((Throwable?) -> Unit)?
) : (List<MediaPlaylist>?, Throwable?) -> Unit {
    override fun invoke(playlists: List<MediaPlaylist>?, error: Throwable?) {
        if (error != null) {
            Timber.d(error)
        } else {
            if (toSavePlaylist.mediaList.any { it.isCloudFile }) MusicPlayerHelper.reloadPlaylist(
                callback = MediaListCallback(7, this)
            )
            activity.showToastText(activity.getString(message, toSavePlaylist.name))
        }
        // The optional callback runs in both cases and receives null on success.
        callback?.invoke(error)
    }
}
