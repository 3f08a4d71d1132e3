/*
 * Forwards each artist update event from mainViewModel to the fragment. The cast checks only that
 * the value is a Pair, not the types of its elements.
 */
package app.factory.library.artistlist

import androidx.lifecycle.Observer
import app.factory.core.MediaUpdateType
import com.code.domain.app.model.MediaArtist

internal class ArtistUpdateObserver<T : Any>(private val fragment: ArtistListFragment) : Observer<T> {
    override fun onChanged(artistsPair: T) {
        @Suppress("UNCHECKED_CAST")
        (artistsPair as Pair<MediaArtist, MediaUpdateType>);
        fragment.onArtistUpdated(artistsPair)
    }
}
