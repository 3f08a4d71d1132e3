/*
 * Rebuilds the queue list from the player helper's queue. It deduplicates entries by media id off
 * the main thread, then either shows the empty message or launches an adapter job that diffs the
 * old rows against the new ones. Each call cancels the job left in the adapter's slot before
 * storing its own, so a stale update does not resume and overwrite newer rows. A non-empty update
 * ends by posting a delayed ActionRunnable to the list view, and both branches then refresh the
 * toolbar icons.
 */
package app.queue.list

import kotlinx.coroutines.withContext
import android.view.View
import com.code.app.factory.core.MusicPlayerHelper
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.base.DiffCallback
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.queue.QueueRecyclerView
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.launch
import unnamed.ActionRunnable
import kotlinx.coroutines.Dispatchers

class UpdateQueueListCoroutine(
    private val fragment: QueueFragment
) {

    // The screen this update runs for (ScrollToTopRunnable.outer.outer).
    val outer: QueueFragment get() = fragment

    suspend fun run() {
        // Returns early when the fragment has no activity, or its activity is finishing or
        // destroyed, so no views are touched.
        if (fragment.activity == null) return
        if (fragment.activity?.isDestroyed == true || fragment.activity?.isFinishing == true) return
        // Keeps only the first entry for each media id
        val queueList = withContext(Dispatchers.Default) {
            val ids = HashSet<Int>()
            val result = ArrayList<MediaData>()
            MusicPlayerHelper.queue().forEach {
                // HashSet.add returns false for an id already seen, so ids 5, 7, 5 yield only the
                // first 5 and the 7.
                if (ids.add(it.id)) {
                    result.add(it)
                }
            }
            result
        }
        if (queueList.isNotEmpty()) {
            val emptyMessage = fragment.findCachedView(ViewIds.emptyMessage) as EmptyMessageView
            emptyMessage.visibility = View.GONE
            fragment.resetVisibleItemStyles()
            val adapter = fragment.getAdapter()
            // Once rows are applied, this posts an ActionRunnable wrapping the callback to the
            // list view 300 ms later. Nothing is posted if the list view is not cached.
            val onUpdateFinish = object : ScrollToTopRunnable(this@UpdateQueueListCoroutine) {
                override fun invoke() {
                    (fragment.findCachedView(ViewIds.listView) as QueueRecyclerView?)?.postDelayed(ActionRunnable(13, this), 300)
                }
            }
            // Cancelling here stops an older launch from resuming after its withContext and
            // writing into items.
            adapter.job?.cancel()
            adapter.job = adapter.lifecycleScope.launch {
                val queueListFiltered = withContext(Dispatchers.Default) {
                    val ids = HashSet<Int>()
                    val result = ArrayList<MediaData>()
                    queueList.forEach {
                        if (ids.add(it.id)) {
                            result.add(it)
                        }
                    }
                    result
                }
                // queueList is non-empty here, so this branch runs only when the adapter has no
                // rows. Appending to that empty list then matches the new data exactly, and a full
                // refresh replaces diffing.
                if (queueListFiltered.isEmpty() || adapter.items.isEmpty()) {
                    adapter.items.addAll(queueListFiltered)
                    adapter.notifyDataSetChanged()
                    onUpdateFinish()
                    return@launch
                }
                // The diff compares the current items with the new list on Default. Items is
                // swapped only after the calculation returns.
                val queueListDiffUtilCallback = DiffCallback(adapter.items, queueListFiltered)
                val result = withContext(Dispatchers.Default) {
                    try {
                        DiffUtil.calculateDiff(queueListDiffUtilCallback)
                    } catch (_: Throwable) {
                        null
                    }
                }
                // The data is swapped before dispatch, so the adapter's counts match the new list
                // when RecyclerView applies the updates.
                adapter.items.clear()
                adapter.items.addAll(queueListFiltered)
                // Falls back to a full refresh when no diff could be calculated
                result?.dispatchUpdatesTo(adapter) ?: adapter.notifyDataSetChanged()
                onUpdateFinish()
            }
        } else {
            // An empty queue cancels any pending update, clears every row and shows the
            // empty-queue message.
            val adapter = fragment.getAdapter()
            adapter.job?.cancel()
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            (fragment.findCachedView(ViewIds.emptyMessage) as EmptyMessageView).visibility = View.VISIBLE
            (fragment.findCachedView(ViewIds.emptyMessage) as EmptyMessageView).setMessage(fragment.getString(R.string.message_empty_queue))
        }
        // This runs right after the launch is started, not after the launched diff completes.
        fragment.onToolbarRefresh()
    }

}

/**
 * Private shorthand for reading the fragment's adapter as a QueueListAdapter.
 */
private fun QueueFragment.getAdapter(): QueueListAdapter = adapter

/**
 * Private shorthand for the fragment's toolbar icon refresh.
 */
private fun QueueFragment.onToolbarRefresh() = updateToolbarIcons()
