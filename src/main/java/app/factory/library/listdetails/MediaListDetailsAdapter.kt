/*
 * Adapter for the list-details rows, which hold DisplayModel items. Items get stable ids derived
 * from their type, and the options and favorite buttons are registered as child-click targets on
 * every holder.
 */
package app.factory.library.listdetails

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import com.chad.library.adapter.base.BaseViewHolder
import app.view.base.BaseListViewModel
import app.view.base.BindingAdapter
import com.code.app.view.base.DataBindingViewHolder
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.listdetails.MediaListDetailsViewModel
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

open class MediaListDetailsAdapter(
        recyclerView: RecyclerView, @LayoutRes layoutId: Int,
        viewModel: MediaListDetailsViewModel, lifecycleOwner: LifecycleOwner,
        refreshControl: RefreshControl?, view: EmptyMessageView?, snackbarHelper: SnackbarHelper?
) : BindingAdapter<DisplayModel>(layoutId, recyclerView, viewModel, lifecycleOwner, refreshControl,
        null, snackbarHelper) {

    override fun setupObservers(view: RecyclerView?, viewModel: BaseListViewModel<List<DisplayModel>>?, lifecycleOwner: LifecycleOwner?) {
        // setHasStableIds throws if the adapter already has registered observers, so it must run
        // before the base observer setup.
        setHasStableIds(true)
        super.setupObservers(view, viewModel, lifecycleOwner)
    }

    override fun getItemId(position: Int): Long {
        // Every bound position must hold a non-null item, because a null item throws here.
        val item = getItem(position)!!
        // A DetailsDisplayModel takes the hash of its wrapped model, a MediaData takes its numeric
        // id (for example, id 42 gives item id 42), and anything else takes its own hash.
        return when (item) {
            is DetailsDisplayModel -> item.model.hashCode().toLong()
            is MediaData -> item.id.toLong()
            else -> item.hashCode().toLong()
        }
    }

    override fun createBaseViewHolder(view: View): DataBindingViewHolder {
        // Calls the superclass createBindingHolder directly, not the override below. That way the
        // two child-click ids are added once per holder on this path.
        return super.createBindingHolder(view).apply {
            addOnClickListener(R.id.ibOptions, R.id.ibFavorite)
        }
    }

    override fun createBindingHolder(itemView: View?): DataBindingViewHolder {
        // ibOptions and ibFavorite become child-click targets, so taps on them reach the adapter's
        // child-click listener rather than the row click.
        return super.createBindingHolder(itemView).apply {
            addOnClickListener(R.id.ibOptions, R.id.ibFavorite)
        }
    }
}
