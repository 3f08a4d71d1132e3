/*
 * Adapter for genre rows built on BindingAdapter, which gets the genre view model cast to the
 * generic list view model type, plus the refresh control, empty view and snackbar helper. Its only
 * addition is registering each row's ibOptions button as a child click target, so taps on that
 * button reach the child-click listener rather than the row-click listener.
 */
package app.factory.library.genrelist

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.genrelist.GenreListViewModel
import app.view.base.BaseListViewModel
import com.code.domain.app.model.MediaGenre
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.chad.library.adapter.base.BaseViewHolder

class GenreListAdapter(
    recyclerView: RecyclerView, resId: Int, viewModel: GenreListViewModel,
    lifecycleOwner: LifecycleOwner, refreshControl: RefreshControl?,
    emptyView: EmptyMessageView?, helper: SnackbarHelper?
) : BindingAdapter<MediaGenre>(resId, recyclerView, @Suppress("UNCHECKED_CAST") (viewModel as BaseListViewModel<List<MediaGenre>>), lifecycleOwner, refreshControl, emptyView, helper) {

    /**
     * Registering ibOptions here is what lets GenreListFragment's onItemChildClick open the
     * actions sheet for that row.
     */
    override fun createBindingHolder(view: View?): ListViewHolder {
        val holder = super.createBindingHolder(view)
        holder.addOnClickListener(R.id.ibOptions)
        return holder
    }

    /**
     * Builds the holder with the base createBindingHolder and registers ibOptions itself, so
     * holders from this path match those from createBindingHolder.
     */
    override fun createBaseViewHolder(view: View): ListViewHolder {
        val holder = super.createBindingHolder(view)
        holder.addOnClickListener(R.id.ibOptions)
        return holder
    }
}
