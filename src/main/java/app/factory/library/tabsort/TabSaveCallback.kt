/*
 * On a failed tab order save, shows an error toast when there is a context; on success, closes the
 * screen.
 */
package app.factory.library.tabsort

import app.util.showToast
import com.flowiemusic.tiles.mp3.player.magictiles.R

class TabSaveCallback(private val fragment: TabSortFragment) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) fragment.context?.let { it.showToast(R.string.error_save_sort_orders) } else fragment.onBackPressed()
    }
}
