package app.player.pager

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.view.base.BindingAdapter as BaseListAdapter
import app.view.base.ListViewHolder
import com.code.app.view.main.player.PlayerView
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

abstract class PlayerPagerAdapter(
    private val lifecycleOwner: LifecycleOwner,
    layoutResId: Int
) : BaseListAdapter<MediaData>(layoutResId, null) {

    override fun convert(holder: ListViewHolder?, item: MediaData, ) {
        super.convert(holder, item)

        // --- PLAYER SPECIFIC LOGIC ---
        val view = holder?.itemView?.findViewById<View>(R.id.playerView)
        (view as? PlayerHost)?.apply {
            if (this is PlayerView) {
                this.demoMode = false
            }
            // Passes true only while the lifecycle owner is at least RESUMED, so pages bound in
            // the background get false.
            playMedia(item, holder, lifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED)
        }
    }

    /**
     * Uses the media id, and a null item falls back to its position.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.id?.toLong() ?: position.toLong()

    /**
     * Picks each page's layout: the empty page for the placeholder item, else the chosen skin.
     */
    var viewCache: PlayerPagerViewCache?
        get() = multiTypeDelegate as? PlayerPagerViewCache
        set(value) {
            value?.let { setMultiTypeDelegate(it) }
        }

    /**
     * Runs action on every item with its index, e.g. to refresh the pages whose files changed.
     */
    fun updateItems(action: (Int, MediaData) -> Unit) {
        data.toList().forEachIndexed(action)
    }
}
