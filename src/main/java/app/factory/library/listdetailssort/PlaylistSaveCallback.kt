/*
 * Handles the result of a playlist save started by the sort screen; a null throwable means
 * success.
 */
package app.factory.library.listdetailssort

import app.util.showToast
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.factory.core.MediaUpdateType

class PlaylistSaveCallback(private val fragment: MediaListSortFragment, private val playlist: MediaPlaylist) : (Throwable?) -> Unit {

    override fun invoke(ex: Throwable?) {
        when {
            // On failure, a toast is shown if the fragment still has a context, and the screen
            // stays open.
            ex != null -> {
                fragment.context?.also { context ->
                    context.showToast(R.string.error_save_sort_orders)
                }
            }
            else -> {
                // On success, the equal entry in the shared playlists list is replaced by this
                // object, which is skipped when indexOf returns -1. Then a reload is posted and
                // the screen closes.
                fragment.mainViewModel.playlists.indexOf(playlist).also { index ->
                    if (index != -1) {
                        fragment.mainViewModel.playlists[index] = playlist
                    }
                }
                fragment.mainViewModel.playlistUpdate.value = Pair(arrayListOf(playlist), MediaUpdateType.LIST_RELOAD)
                fragment.onBackPressed()
            }
        }
    }
}
