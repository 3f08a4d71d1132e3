/*
 * Binds download rows to a RecyclerView for the download list screen, adding the screen's
 * selection state on top of the base binding. Each row registers a click on its options button,
 * hides that button in selection mode and marks itself selected when its download id is among the
 * fragment's selected items. Stable ids come from download ids.
 */
package app.di.factory.download

import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.base.BaseListViewModel
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.code.app.view.custom.EmptyMessageView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import com.flowiemusic.tiles.mp3.player.magictiles.R
import ads.nativeview.AdFrequencyController
import com.code.app.view.main.cloudviewer.download.DownloadListFragment
import com.code.app.view.main.cloudviewer.download.DownloadListViewModel

class DownloadListAdapter(
    val fragment: DownloadListFragment,
    recyclerView: RecyclerView, layoutId: Int,
    viewModel: DownloadListViewModel,
    lifecycleOwner: LifecycleOwner,
    refreshControl: RefreshControl?,
    emptyView: EmptyMessageView?,
    snackbarHelper: SnackbarHelper?) : BindingAdapter<DownloadItemViewModel>(
        layoutId, recyclerView, viewModel, lifecycleOwner, refreshControl, emptyView, snackbarHelper
) {
    override fun createBindingHolder(view: View?): ListViewHolder {
        return super.createBindingHolder(view).apply {
            // Clicks on the options button go to the adapter's child-click listener rather than
            // the row click.
            addOnClickListener(R.id.ibOptions)
        }
    }

    override fun convert(holder: ListViewHolder?, item: DownloadItemViewModel) {
        super.convert(holder, item)
        holder?.itemView?.run {
            findViewById<ImageButton>(ViewIds.ibOptions)?.visibility =
                if (fragment.selectionMode) View.GONE else View.VISIBLE
            // selectedItems is keyed by download id; a non-negative index means the id is present.
            isSelected = fragment.selectedItems.indexOfKey(item.download.downloadId) >= 0
        }
    }

    override fun getItemId(position: Int): Long {
        // Download ids serve as stable item ids; the load-more row holds no download and has none.
        return getItem(position)?.download?.downloadId?.toLong() ?: RecyclerView.NO_ID
    }

    override fun setupObservers(
        recyclerView: RecyclerView?,
        viewModel: BaseListViewModel<List<DownloadItemViewModel>>?,
        lifecycleOwner: LifecycleOwner?
    ) {
        // RecyclerView refuses this change once the adapter has registered observers, so it is set
        // before the base setup runs.
        setHasStableIds(true)
        super.setupObservers(recyclerView, viewModel, lifecycleOwner)
    }

    /** The rows' ad placements, as the list screen hands them over. */
    var adListManager: AdFrequencyController?
        get() = clickListener
        set(value) {
            // Shares the base adapter's clickListener field, so setting this replaces any click
            // listener stored there.
            clickListener = value
        }
}
