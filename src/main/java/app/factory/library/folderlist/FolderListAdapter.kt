/*
 * Binds MediaFolder items into the given RecyclerView through BindingAdapter. It passes the folder
 * view model, cast to a list model, along with the lifecycle owner, refresh control, empty-message
 * view and snackbar helper. Both holder factories build the holder through the base
 * createBindingHolder and register the options button as a child click target. Taps on that button
 * therefore reach the item-child click listener rather than the row click listener.
 */
package app.factory.library.folderlist

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.chad.library.adapter.base.BaseViewHolder
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.folderlist.FolderListViewModel
import app.view.base.BaseListViewModel
import com.code.domain.app.model.MediaFolder
import com.flowiemusic.tiles.mp3.player.magictiles.R

class FolderListAdapter(
    recyclerView: RecyclerView,
    itemLayoutId: Int,
    viewModel: FolderListViewModel,
    lifecycleOwner: LifecycleOwner,
    refreshControl: RefreshControl?,
    emptyMessage: EmptyMessageView?,
    snackbarHelper: SnackbarHelper?
) : BindingAdapter<MediaFolder>(
    itemLayoutId, recyclerView,
    @Suppress("UNCHECKED_CAST") (viewModel as BaseListViewModel<List<MediaFolder>>), lifecycleOwner, refreshControl, emptyMessage, snackbarHelper
) {

    override fun createBindingHolder(view: View?): ListViewHolder {
        val viewHolder = super.createBindingHolder(view)
        //map click listeners to child view ids
        viewHolder.addOnClickListener(R.id.ibOptions)
        return viewHolder
    }

    override fun createBaseViewHolder(view: View): ListViewHolder {
        // This calls super.createBindingHolder rather than the base createBaseViewHolder, so
        // holders from either path get the same binding and options-button setup.
        val viewHolder = super.createBindingHolder(view)
        //map click listeners to child view ids
        viewHolder.addOnClickListener(R.id.ibOptions)
        return viewHolder
    }
}
