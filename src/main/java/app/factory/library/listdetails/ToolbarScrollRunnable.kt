/*
 * Resets the toolbar's y offset to zero when the list cannot scroll in either direction, meaning
 * all of its content fits on screen.
 */
package app.factory.library.listdetails

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds

class ToolbarScrollRunnable(private val fragment: ListDetailsFragment,
                            private val recyclerView: RecyclerView?) : Runnable {

    override fun run() {
        // A null recyclerView counts as unable to scroll either way, so the toolbar is reset in
        // that case too.
        val canScrollDown = recyclerView?.canScrollVertically(1) == true
        val canScrollUp = recyclerView?.canScrollVertically(-1) == true

        if (!canScrollUp && !canScrollDown) {
            fragment.view?.findViewById<Toolbar>(ViewIds.toolbar)?.run {
                y = 0f
            }
        }
    }
}
