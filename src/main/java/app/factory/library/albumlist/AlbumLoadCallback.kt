/*
 * Hands a finished album load to the album list view model. A null list is ignored and the error
 * argument is never read.
 */
package app.factory.library.albumlist

import com.code.app.view.main.library.albumlist.AlbumListViewModel
import com.code.domain.app.model.MediaAlbum

internal class AlbumLoadCallback(private val viewModel: AlbumListViewModel, private val searchQuery: String?) :
    (List<MediaAlbum>?, Throwable?) -> Unit {
    override fun invoke(mediaLibrary: List<MediaAlbum>?, error: Throwable?) {
        mediaLibrary?.let { list ->
            if (searchQuery.isNullOrEmpty()) {
                viewModel.reset.value = list
            } else {
                viewModel.renderAlbums(list, searchQuery)
            }
        }
    }
}
