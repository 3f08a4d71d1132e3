/*
 * Adapts the base binding adapter to rows of MediaPlaylist for the playlist sort screen, giving
 * each row a stable id taken from its playlist. It is abstract, so the screen supplies a subclass
 * that attaches drag handles to the rows.
 */
package app.factory.library.playlistsort

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BaseListViewModel
import app.view.base.BindingAdapter
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.playlistcollection.sort.PlaylistSortViewModel
import com.code.domain.app.model.MediaPlaylist

abstract class PlaylistSortAdapter(
        recyclerView: RecyclerView,
        layoutResId: Int,
        viewModel: PlaylistSortViewModel,
        lifecycleOwner: LifecycleOwner,
        refreshControl: RefreshControl?,
        emptyMessageView: EmptyMessageView?,
        snackbarHelper: SnackbarHelper?
) : BindingAdapter<MediaPlaylist>(layoutResId, recyclerView, viewModel, lifecycleOwner, refreshControl, emptyMessageView, snackbarHelper) {

    override fun getItemId(position: Int): Long {
        // The !! throws if getItem returns null for a position the RecyclerView asks about.
        val item = getItem(position)!!
        return item.id
    }

    override fun setupObservers(recyclerView: RecyclerView?, viewModel: BaseListViewModel<List<MediaPlaylist>>?, lifecycleOwner: LifecycleOwner?) {
        // RecyclerView refuses to change stable ids while the adapter has registered observers, so
        // this is set before the base setup runs.
        setHasStableIds(true)
        super.setupObservers(recyclerView, viewModel, lifecycleOwner)
    }
}
