package app.factory.library.tabsort

import com.flowiemusic.tiles.mp3.player.magictiles.R
import d3.g0.t0

/**
 * On failure shows an error if still attached. On success closes without posting any update.
 */
class TabSaveCallback(private val fragment: TabSortFragment) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) fragment.context?.let { t0.h2(it, R.string.error_save_sort_orders, 0, 2) } else fragment.onBackPressed()
    }
}
