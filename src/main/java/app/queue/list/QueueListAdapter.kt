/*
 * Base adapter for queue rows. It holds the media list that the update coroutine mutates directly
 * and inflates every row from one layout into an AdViewHolder. It also exposes the owner's
 * lifecycle scope and a job slot that the update coroutine cancels and replaces.
 */
package app.queue.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.code.domain.app.model.MediaData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job

abstract class QueueListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val layoutId: Int,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<AdViewHolder>() {

    var job: Job? = null
    /**
     * Read lazily, so the owner's scope is fetched on first use and not during construction.
     */
    val lifecycleScope by lazy {
        lifecycleOwner.lifecycleScope
    }
    private var inflater: LayoutInflater? = null
    val items = ArrayList<MediaData>()

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItem(position: Int): MediaData? {
        return items.getOrNull(position)
    }

    fun replaceItem(position: Int, item: MediaData) {
        val size = items.size
        // Positions outside 0 until size are ignored: with 3 items, -1 or 3 returns without any
        // change.
        if (position < 0 || size <= position) return
        items[position] = item
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The media id serves as the stable row id; an out-of-range position throws here.
        return items[position].id.toLong()
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): AdViewHolder {
        // The inflater is created from the first parent's context and reused for all later rows.
        if (inflater == null) inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater!!.inflate(layoutId, viewGroup, false)
        return AdViewHolder(view)
    }

}

// The holder type of the queue rows (the screen's adapter overrides name it ViewHolder).
typealias ViewHolder = AdViewHolder
