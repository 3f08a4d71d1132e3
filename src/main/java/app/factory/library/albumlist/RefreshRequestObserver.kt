/*
 * Loads albums whenever the observed value is true; false does nothing, and a value that is not a
 * Boolean throws.
 */
package app.factory.library.albumlist

import androidx.lifecycle.Observer

class RefreshRequestObserver<T>(private val fragment: AlbumListFragment) : Observer<T> {

    override fun onChanged(it: T) {
        if (it as Boolean) {
            fragment.loadAlbums()
        }
    }
}
