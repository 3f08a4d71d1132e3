/*
 * Finishes an artist load. It stops the loading flag, keeps unfiltered copies in both view models,
 * marks the artists as loaded, and then shows the list for the query; the error argument is not
 * read.
 */
package app.factory.library.artistlist

import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.artistlist.ArtistListViewModel
import com.code.domain.app.model.MediaArtist

internal class ArtistLoadCallback(
    private val viewModel: ArtistListViewModel,
    private val mainViewModel: MainViewModel,
    private val searchQuery: String?
) :
    (List<MediaArtist>?, Throwable?) -> Unit {
    override fun invoke(mediaLibrary: List<MediaArtist>?, error: Throwable?) {
        viewModel.loading.value = false
        // A null result is stored as an empty list, although setArtistList still receives null.
        viewModel.originalList = ArrayList(mediaLibrary.orEmpty())
        mainViewModel.artists = ArrayList(viewModel.originalList)
        mainViewModel.artistsLoaded.value = true
        viewModel.setArtistList(mediaLibrary?.toList(), searchQuery)
    }
}
