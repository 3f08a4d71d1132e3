/*
 * When run, smoothly scrolls the cached queue list to a fixed position, and does nothing if that
 * view is not cached.
 */
package app.queue.list

import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.code.app.view.main.queue.QueueRecyclerView

class ScrollPositionRunnable(
    private val fragment: QueueFragment,
    private val position: Int
) : Runnable {

    override fun run() {
        (fragment.findCachedView(ViewIds.listView) as QueueRecyclerView?)?.smoothScrollToPosition(position)
    }

}
