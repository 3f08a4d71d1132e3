/*
 * Binds MediaData rows whose layout holds a PlayerView: after the base binding, the player is
 * switched to demo mode and asked to play the row's item. Items exposes the adapter's own data
 * list, so callers can swap rows in place and then notify. The private isDemoMode extension only
 * forwards to the view's demoMode flag.
 */
package app.factory.themepicker

import androidx.recyclerview.widget.RecyclerView
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.code.app.view.main.player.PlayerView
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

open class PlayerSkinAdapter(
    layoutId: Int,
    recyclerView: RecyclerView
) : BindingAdapter<MediaData>(layoutId, recyclerView) {
    override fun bindItem(holder: ListViewHolder?, item: MediaData) {
        super.bindItem(holder, item)
        // A null holder or a view that isn't a PlayerView leaves only the base binding done.
        val playerView = holder?.findView(R.id.playerView) as? PlayerView
        playerView?.run {
            // Demo mode is set before playMedia so that the call already runs with the flag on.
            isDemoMode = true
            playMedia(item, holder, false)
        }
    }

    /** The rows' items (the adapter's data list). */
    val items: MutableList<MediaData>
        get() = data
}

/** The skin previews' demo switch, under the name this adapter uses. */
private var PlayerView.isDemoMode: Boolean
    get() = demoMode
    set(value) {
        // Writes straight through to demoMode; there is no separate backing state.
        demoMode = value
    }
