/*
 * Binds the home playlists to a recycler view in which each row holds its own nested list. When a
 * row holder is created, the adapter hands the click listeners, child-view ids and shared
 * positions list to that row's nested list, so these must be set before rows are built. Item ids
 * come from playlist ids, so the row list can use stable ids.
 */
package app.factory.library.home

import app.view.base.bindingAdapterPosition
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.code.app.view.custom.BindableRecyclerView
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.home.HomeListViewModel
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BaseListViewModel
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import app.library.ui.LibraryFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.LinkedList

class HomeListAdapter(
    recyclerView: RecyclerView,
    layoutId: Int,
    viewModel: HomeListViewModel,
    lifecycleOwner: LifecycleOwner,
    refreshControl: RefreshControl?,
    emptyMessageView: EmptyMessageView?,
    snackbarHelper: SnackbarHelper?) : BindingAdapter<MediaPlaylist>(layoutId, recyclerView, viewModel, lifecycleOwner, refreshControl, emptyMessageView, snackbarHelper) {

    /**
     * Set by setupAutoItemLongClick and given to each nested list created after that. It stays
     * null until then.
     */
    var itemLongClickListener: BaseQuickAdapter.OnItemClickListener? = null
    var itemClickListener: BaseQuickAdapter.OnItemChildClickListener? = null
    /**
     * A single list instance shared by every nested list this adapter sets up through
     * setItemListeners.
     */
    var positions: LinkedList<Int> = LinkedList()

    /** The ids of row views whose taps go to the item child click listener. */
    val childClickViewIds = ArrayList<Int>()

    /** Long clicks on the nested rows go to [listener]. */
    fun setupAutoItemLongClick(listener: (BaseQuickAdapter<Any, BaseViewHolder>, View, Int) -> Unit) {
        // Wraps the listener so the adapter of any nested list is passed on as
        // BaseQuickAdapter<Any, BaseViewHolder>. The cast is unchecked, so item types are not
        // verified.
        itemLongClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            @Suppress("UNCHECKED_CAST")
            listener(adapter as BaseQuickAdapter<Any, BaseViewHolder>, view, position)
        }
    }

    /** Child-view clicks on the nested rows go to [listener]. */
    fun setupAutoItemClick(listener: (BaseQuickAdapter<Any, BaseViewHolder>, View, Int) -> Unit) {
        itemClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            @Suppress("UNCHECKED_CAST")
            listener(adapter as BaseQuickAdapter<Any, BaseViewHolder>, view, position)
        }
    }

    override fun createBindingHolder(view: View?): ListViewHolder {
        // Creates the base holder first, then registers each id in childClickViewIds so taps on
        // those views reach the item child click listener.
        val holder = super.createBindingHolder(view)
        childClickViewIds.forEach { holder.addOnClickListener(it) }
        val playlistListView = holder.itemView.findViewById<BindableRecyclerView>(ViewIds.playlistListView)
        // getItem can return null here, and then the shared pool is not set.
        val playlist = getItem(holder.bindingAdapterPosition) as MediaPlaylist?
        // Regular playlist rows share one pool of item views
        if (playlist != null && !playlist.isButtonList) {
            // Button-list rows keep their own recycled view pool.
            playlistListView.setRecycledViewPool(LibraryFragment.recycledViewPool)
        }
        // The current listener values are passed at creation time, so a listener set later does
        // not reach rows that already exist.
        playlistListView.setItemListeners(positions, itemLongClickListener, itemClickListener)
        return holder
    }

    override fun getItemId(position: Int): Long {
        // The !! throws for a position with no item, and stable ids rely on each playlist id being
        // distinct.
        return (getItem(position)!! as MediaPlaylist).id
    }

    override fun setupObservers(recyclerView: RecyclerView?, viewModel: BaseListViewModel<List<MediaPlaylist>>?, lifecycleOwner: LifecycleOwner?) {
        // setHasStableIds throws once the adapter has registered observers, so it is called before
        // the base setup attaches them.
        setHasStableIds(true)
        super.setupObservers(recyclerView, viewModel, lifecycleOwner)
    }
}
