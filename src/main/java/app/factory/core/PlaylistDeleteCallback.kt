/*
 * Reports a playlist deletion. An error is logged and shown as a failure toast. Success shows a
 * confirmation and publishes the playlist, as a one-item list marked REMOVED, to the view model's
 * playlistUpdate.
 */
package app.factory.core

import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.jvm.internal.Lambda
import app.logging.Timber

class PlaylistDeleteCallback(
    private val actions: MediaActions,
    private val mainViewModel: MainViewModel,
    private val mediaPlaylist: MediaPlaylist
) : Lambda<Unit>(2), Function2<Boolean?, Throwable?, Unit> {
    override fun invoke(
        b: Boolean?,
        e: Throwable?
    ) {
        // The Boolean result is ignored, so a null error counts as success even when the result is
        // false or null.
        if (e != null) {
            Timber.error(e)
            MediaActions.showToast(
                actions,
                R.string.error_playlist_delete
            )
        } else {
            MediaActions.showToast(
                actions,
                R.string.success_playlist_deleted
            )
            mainViewModel.playlistUpdate.setValue(
                Pair(
                    arrayListOf(mediaPlaylist),
                    MediaUpdateType.REMOVED
                )
            )
        }
    }
}
