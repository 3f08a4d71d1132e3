/*
 * Splits each observed pair into a list of playlists and a string, then passes both with the
 * fragment to updatePlaylists2.
 */
package app.library.playlist

import com.code.domain.app.model.MediaPlaylist
import androidx.lifecycle.Observer

class PlaylistTracksObserver<T>(private val fragment: LibraryPlaylistFragment):Observer<T>{
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T) {
        val response = t as Pair<List<MediaPlaylist>,String>
        updatePlaylists2(fragment,response.first,response.second)
    }
}
