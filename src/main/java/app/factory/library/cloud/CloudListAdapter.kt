/*
 * Binds DisplayModel rows for the cloud list and adds extra wiring as each row holder is built.
 * Each holder sends sign-in button taps and any ids in childClickViewIds to child click handling.
 * If the row has a nested playlist list, that list gets the shared selection list and the two
 * listeners. These values are read only when a holder is created, so set them before rows are
 * built.
 */
package app.factory.library.cloud

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import com.code.app.view.custom.BindableRecyclerView
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.cloud.CloudListViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.code.domain.app.model.DisplayModel
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.LinkedList

class CloudListAdapter(
    recyclerView: RecyclerView,
    layoutId: Int,
    viewModel: CloudListViewModel,
    lifecycleOwner: LifecycleOwner,
    refreshControl: RefreshControl?,
    emptyView: EmptyMessageView?,
    snackbarHelper: SnackbarHelper?,
) : BindingAdapter<DisplayModel>(
    layoutId,
    recyclerView,
    viewModel,
    lifecycleOwner,
    refreshControl,
    emptyView,
    snackbarHelper
    ) {

    /**
     * All nested lists get this same instance, so resetState clears it in place rather than
     * replacing it.
     */
    var selectedPositions: LinkedList<Int> = LinkedList()
    /**
     * The current value goes to each new holder, so holders built before a change keep the old
     * listener.
     */
    var itemListener: BaseQuickAdapter.OnItemClickListener? = null
    var selectionListener: BaseQuickAdapter.OnItemChildClickListener? = null

    /** The ids of row views whose taps go to the item child click listener. */
    val childClickViewIds = ArrayList<Int>()

    /** The controller of the ads placed among the rows. */
    var adListManager: ads.nativeview.AdFrequencyController?
        get() = clickListener
        set(value) {
            // The ad controller is stored in the inherited clickListener slot, so setting either
            // property overwrites the other.
            clickListener = value
        }

    /** Forgets the selected nested rows when the list is replaced. */
    fun resetState() {
        selectedPositions.clear()
    }

    override fun createBindingHolder(view: View?): ListViewHolder {
        return super.createBindingHolder(view).also { holder ->
            holder.addOnClickListener(R.id.btnSignIn)
            childClickViewIds.forEach { holder.addOnClickListener(it) }

            // Rows whose layout lacks this view get no nested wiring.
            val nestedView: BindableRecyclerView? = holder.itemView.findViewById(ViewIds.playlistListView)
            nestedView?.setItemListeners(
                selectedPositions,
                itemListener,
                selectionListener
            )
        }
    }
}
