/*
 * Casts each observed value to a Pair and hands it with the fragment to handlePlaylistsChange.
 */
package app.library.playlist

import androidx.lifecycle.Observer

class SelectionObserver<T> (private val fragment : LibraryPlaylistFragment) : Observer<T> {
    override fun onChanged(t: T){
        handlePlaylistsChange(fragment,t as Pair<*, *>)
    }
}
