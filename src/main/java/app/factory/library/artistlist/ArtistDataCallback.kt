/*
 * Receives media loaded for the artist screen and passes it, with the current search query, to the
 * list view model. It then clears the refresh request.
 */
package app.factory.library.artistlist

import com.code.domain.app.model.MediaData

internal class ArtistDataCallback(private val fragment: ArtistListFragment) : (List<MediaData>) -> Unit {
    override fun invoke(mediaLibrary: List<MediaData>) {
        fragment.artistListViewModel.setDataList(
            fragment.mainViewModel,
            mediaLibrary,
            fragment.mainViewModel.searchQueryUpdate.value
        )
        // postValue allows this to run off the main thread, and false keeps RefreshObserver from
        // starting another load.
        fragment.artistListViewModel.refreshRequest.postValue(false)
    }
}
