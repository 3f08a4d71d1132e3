/*
 * Binds albums to the list through BindingAdapter. It gives each row a stable id from its album's
 * albumId and sends taps on the options button to the child-click listener. Stable ids are
 * switched on in setupObservers before the base class sets up its observers.
 */
package app.factory.library.albumlist

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BaseListViewModel
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.albumlist.AlbumListViewModel
import com.code.domain.app.model.MediaAlbum
import com.flowiemusic.tiles.mp3.player.magictiles.R

class AlbumListAdapter(
    recyclerView: RecyclerView,
    layoutId: Int,
    viewModel: AlbumListViewModel,
    lifecycleOwner: LifecycleOwner,
    refreshControl: RefreshControl?,
    emptyView: EmptyMessageView?,
    snackbarHelper: SnackbarHelper?
) : BindingAdapter<MediaAlbum>(
    layoutId, recyclerView, viewModel, lifecycleOwner, refreshControl, emptyView, snackbarHelper
) {

    override fun createBindingHolder(view: View?): ListViewHolder {
        val holder = super.createBindingHolder(view)
        // Registers ibOptions so taps on it reach onItemChildClickListener rather than the row
        // click listener.
        holder.addOnClickListener(R.id.ibOptions)
        return holder
    }

    override fun getItemId(position: Int): Long {
        // Throws if the position holds no item.
        return getItem(position)!!.albumId.toLong()
    }

    override fun setupObservers(
        view: RecyclerView?, viewModel: BaseListViewModel<List<MediaAlbum>>?, lifecycleOwner: LifecycleOwner?
    ) {
        // RecyclerView.Adapter throws if stable ids change while observers are registered, so this
        // comes before super.
        setHasStableIds(true)
        super.setupObservers(view, viewModel, lifecycleOwner)
    }
}
