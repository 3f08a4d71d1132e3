/*
 * Calls refreshLibrary each time refreshRequest turns true; false does nothing.
 */
package app.factory.library.genrelist

import androidx.lifecycle.Observer

class RefreshRequestObserver<T>(private val fragment: GenreListFragment) : Observer<T> {
    override fun onChanged(it: T) {
        if(it as Boolean) {
            fragment.refreshLibrary()
        }
    }
}
