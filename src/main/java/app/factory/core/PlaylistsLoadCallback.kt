/*
 * Stores the loaded playlists in the view model as a new ArrayList. A null list with no error
 * stores an empty list, and an error is only logged, so the current playlists stay.
 */
package app.factory.core

import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaPlaylist
import app.logging.Timber

class PlaylistsLoadCallback(
    val mainViewModel: MainViewModel,
) : Function2<List<MediaPlaylist>?, Throwable?, Unit> {
    override fun invoke(playlists: List<MediaPlaylist>?, ex: Throwable?) {
        if (ex != null) {
            Timber.error(ex)
        } else {
            mainViewModel.playlists = ArrayList(playlists ?: arrayListOf())
        }
    }
}
