/*
 * Binds playlists to a RecyclerView in which each row can hold a nested track list. Every holder
 * passes through createBindingHolder. There, any nested list gets the shared view pool, this
 * adapter's selection list and its two click listeners. Because these are read when a holder is
 * built, they should be set before rows are created. Before base observer setup runs, items get
 * stable ids taken from the playlist ids.
 */
package app.library.playlist

import androidx.recyclerview.widget.RecyclerView
import app.library.ui.LibraryFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BaseListViewModel
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.code.app.view.custom.BindableRecyclerView
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.playlistcollection.PlaylistCollectionViewModel
import com.code.domain.app.model.MediaPlaylist
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.LinkedList
import android.view.View
import ads.nativeview.AdFrequencyController

class PlaylistCollectionAdapter(
    recyclerView: RecyclerView, layoutId: Int,
    viewModel: PlaylistCollectionViewModel, owner: LifecycleOwner,
    refreshControl: RefreshControl?, emptyMessageView: EmptyMessageView?,
    snackbarHelper: SnackbarHelper?
) :
    BindingAdapter<MediaPlaylist>(layoutId,recyclerView,viewModel,owner,refreshControl,emptyMessageView,snackbarHelper) {

    /**
     * This value is passed to nested lists only when a holder is created, so reassigning it later
     * does not reach rows that already exist.
     */
    var itemClickListener : BaseQuickAdapter.OnItemClickListener? = null
    var itemLongClickListener : BaseQuickAdapter.OnItemChildClickListener? = null
    /**
     * The same list instance is handed to every nested list, so a change made through one row is
     * seen by all of them.
     */
    var selectedPositions = LinkedList<Int>()

    // The ad-slot controller of the rows (BindingAdapter's clickListener).
    var adFrequencyController: AdFrequencyController?
        get() = clickListener
        set(value) { clickListener = value }

    /**
     * Routing through createBindingHolder gives every holder the nested-list setup.
     */
    override fun createBaseViewHolder(view: View): ListViewHolder = createBindingHolder(view)
    override fun createBindingHolder(view: View?): ListViewHolder {
        val holder =  super.createBindingHolder(view)
        val mediaListView = holder.itemView.findViewById<BindableRecyclerView>(ViewIds.playlistListView)
        // Rows whose layout has no nested list keep the base holder unchanged.
        if(mediaListView != null) {
            // nested lists share one view pool
            mediaListView.setRecycledViewPool(LibraryFragment.recycledViewPool)
            mediaListView.setItemListeners(selectedPositions,itemClickListener,itemLongClickListener)
        }
        return holder
    }
    override fun setupObservers(recyclerView: RecyclerView?, viewModel: BaseListViewModel<List<MediaPlaylist>>?, owner: LifecycleOwner?) {
        // RecyclerView does not allow the stable-id mode to change once the adapter has registered
        // observers, so it is set before the base setup.
        setHasStableIds(true)
        super.setupObservers(recyclerView, viewModel, owner)
    }
    /**
     * The non-null assertion throws if no item exists at the position, and each playlist id must
     * be unique for stable ids to hold.
     */
    override fun getItemId(position: Int): Long = (getItem(position)!! as MediaPlaylist).id
}
