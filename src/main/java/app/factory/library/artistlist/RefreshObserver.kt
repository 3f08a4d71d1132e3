/*
 * Handles refresh requests. A true value reloads artists through the fragment, and a false value,
 * posted by ArtistDataCallback after each load, does nothing.
 */
package app.factory.library.artistlist

import androidx.lifecycle.Observer

internal class RefreshObserver<T : Any>(private val fragment: ArtistListFragment) : Observer<T> {
    override fun onChanged(artistsPair: T) {
        @Suppress("UNCHECKED_CAST")
        (artistsPair as Boolean);
        if (artistsPair) {
            fragment.loadArtists()
        }
    }
}
