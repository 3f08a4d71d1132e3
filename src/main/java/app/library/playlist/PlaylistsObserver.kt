/*
 * Stores each observed value, cast to an ArrayList of playlists, as the playlists of the
 * fragment's main view model.
 */
package app.library.playlist

import com.code.domain.app.model.MediaPlaylist
import androidx.lifecycle.Observer
import java.util.ArrayList

class PlaylistsObserver<T>(private val fragment: LibraryPlaylistFragment):Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T) { fetchMainViewModel(fragment).playlists = t as ArrayList<MediaPlaylist> }
}
