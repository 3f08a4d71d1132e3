/*
 * Reports the result of saving playlist sort orders: a failure shows an error toast, and a success
 * posts an empty list tagged LIST_RELOAD to the shared playlist update, then closes the screen.
 */
package app.factory.library.playlistsort

import app.util.showToast
import app.factory.core.MediaUpdateType
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R

class PlaylistSaveCallback(private val fragment: PlaylistSortFragment) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // The toast is skipped when the fragment has no context, for example after it has been
        // detached.
        if (!success) fragment.context?.let { it.showToast(R.string.error_save_sort_orders) } else {
            fragment.mainViewModel.playlistUpdate.value = Pair(ArrayList<MediaPlaylist>(), MediaUpdateType.LIST_RELOAD)
            fragment.onBackPressed()
        }
    }
}
