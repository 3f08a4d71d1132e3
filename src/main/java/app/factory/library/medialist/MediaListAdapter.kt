/*
 * Binds media rows to the list. It adds click handling for each row's option and favorite buttons
 * and gives every row a stable ID taken from the item's media id. The base BindingAdapter does the
 * binding, refresh and empty-view work with the views it is given.
 */
package app.factory.library.medialist

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BaseListViewModel
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.medialist.MediaListViewModel
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

class MediaListAdapter(
    recyclerView: RecyclerView, layoutId: Int,
    viewModel: MediaListViewModel, lifecycleOwner: LifecycleOwner,
    refreshControl: RefreshControl?, emptyView: EmptyMessageView?,
    snackbarHelper: SnackbarHelper?
) : BindingAdapter<MediaData>(layoutId, recyclerView, viewModel, lifecycleOwner, refreshControl, emptyView, snackbarHelper) {

    override fun createBaseViewHolder(view: View): ListViewHolder {
        val baseViewHolder = super.createBaseViewHolder(view)
        // These child clicks reach the fragment's onItemChildClick, which tells the two buttons
        // apart by view id.
        baseViewHolder.addOnClickListener(R.id.ibOptions, R.id.ibFavorite)
        return baseViewHolder
    }

    override fun getItemId(i: Int): Long {
        // Throws if the position has no item; a media id that is not unique would break the
        // stable-ID mapping.
        val mediaData = getItem(i)!! as MediaData
        return mediaData.id.toLong()
    }

    override fun setupObservers(recyclerView: RecyclerView?, viewModel: BaseListViewModel<List<MediaData>>?, lifecycleOwner: LifecycleOwner?) {
        // Set before the base setup runs, because RecyclerView.Adapter rejects a change to stable
        // IDs once observers are registered.
        setHasStableIds(true)
        super.setupObservers(recyclerView, viewModel, lifecycleOwner)
    }
}
