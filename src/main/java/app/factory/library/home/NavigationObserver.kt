/*
 * Passes each non-null Pair value to the fragment's onMediaStatusChanged and ignores null values.
 */
package app.factory.library.home

import androidx.lifecycle.Observer

class NavigationObserver<T>(private val fragment: PlaylistsFragment): Observer<T> {
    override fun onChanged(t: T) {
        (t as Pair<*, *>?)?.apply {
            fragment.onMediaStatusChanged(this)
        }
    }
}
