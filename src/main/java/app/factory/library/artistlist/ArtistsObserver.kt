/*
 * Takes the merged pair of media list and search query and rebuilds the artist list from it;
 * either element may be null.
 */
package app.factory.library.artistlist

import androidx.lifecycle.Observer
import com.code.domain.app.model.MediaData

internal class ArtistsObserver<T>(private val fragment: ArtistListFragment) : Observer<T> {
    override fun onChanged(artistsPair: T) {
        @Suppress("UNCHECKED_CAST")
        (artistsPair as Pair<List<MediaData>?, String?>);
        fragment.artistListViewModel.setDataList(fragment.mainViewModel, artistsPair.first, artistsPair.second)
    }
}
