/*
 * Reloads the fragment's playlists whenever the observed value is true; false does nothing.
 */
package app.library.playlist

import androidx.lifecycle.Observer

class RefreshObserver<T>(private val fragment: LibraryPlaylistFragment) : Observer<T> {
    override fun onChanged(t: T) {
        if(t as Boolean) reloadPlaylists(fragment)
    }
}
