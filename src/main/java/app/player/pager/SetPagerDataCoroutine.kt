/*
 * Fills the player pager's adapter with the repository's queue, which is read on
 * Dispatchers.Default, and moves the pager to the current index. For an empty queue, it shows one
 * placeholder item instead, and that item gets the empty page. The call does nothing when the
 * fragment has no view.
 */
package app.player.pager

import androidx.viewpager2.widget.ViewPager2
import app.factory.core.MediaRepository
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.code.domain.app.model.MediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

internal class SetPagerDataCoroutine(
    private val fragment: PlayerPagerFragment
) {
    suspend fun run() {
        val pager: ViewPager2 =
            fragment.view?.findViewById<ViewPager2>(ViewIds.playerPager) ?: return

        // 1) Get playback queue (background)
        val playbackList = withContext(Dispatchers.Default) { MediaRepository.instance.getQueue() }

        // 2) Normal queue
        if (playbackList.isNotEmpty()) {
            fragment.adapter?.let { adapter ->
                val data = adapter.data
                // If the queue is the adapter's own list object, clearing it would also empty the
                // source, so the copy is skipped.
                if (playbackList !== data) {
                    data.clear()
                    adapter.data.addAll(playbackList)
                }
                adapter.notifyDataSetChanged()
            }

            // An index outside the queue, such as -1, leaves the pager where it is.
            val targetIndex = MediaRepository.instance.getCurrentIndex()

            // Smooth-scroll only when visible and the target is adjacent; otherwise jump.
            if (targetIndex != pager.currentItem && targetIndex in 0 until playbackList.size) {
                // Example: from page 3 to page 4 it smooth-scrolls while visible, but from 3 to 7
                // it jumps straight there.
                pager.setCurrentItem(
                    targetIndex,
                    fragment.isVisible && abs(targetIndex - pager.currentItem).let { it < 2 }
                )
            }
            // The return keeps the placeholder branch from running for a non-empty queue.
            return
        }

        // 3) Empty queue: show one "empty item"
        val emptyItem = MediaData("EMPTY_QUEUE_ITEM", "EMPTY_QUEUE_ITEM").apply {
            id = Int.MIN_VALUE
        }

        val emptyWrapped = arrayListOf(emptyItem)

        fragment.adapter?.let { adapter ->
            val data = adapter.data
            // A freshly built list is never the adapter's own, so the data is always replaced
            // here.
            if (emptyWrapped !== data) {
                data.clear()
                adapter.data.addAll(emptyWrapped)
            }
            adapter.notifyDataSetChanged()
        }
    }
}
