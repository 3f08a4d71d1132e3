/*
 * Reloads the library when the refresh request emits true; false is ignored.
 */
package app.factory.library.medialist

import androidx.lifecycle.Observer

internal class RefreshObserver<T>(private val fragment: MediaListFragment) : Observer<T> {


    override fun onChanged(t: T) {
        if (t as Boolean) {
            MediaListFragment.reloadLibrary(this.fragment)
        }
    }
}
