/*
 * Hands each observed list of MediaData to the home model's updatePlaylists, together with the
 * main view model's artists and the fragment's resources.
 */
package app.factory.library.home

import androidx.lifecycle.Observer
import com.code.domain.app.model.MediaPlaylist

class PlaylistsObserver<T>(private val fragment: PlaylistsFragment): Observer<T> {
    override fun onChanged(t: T) {
        (t as List<com.code.domain.app.model.MediaData>).apply {
            fragment.homeModel.updatePlaylists(fragment.resources, this, fragment.mainViewModel.artists)
        }
    }
}
