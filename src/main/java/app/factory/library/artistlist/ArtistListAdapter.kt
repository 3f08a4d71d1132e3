/*
 * Binds MediaArtist items into the artist grid by passing every dependency straight to
 * BindingAdapter. The one addition is that each created holder also reports taps on its options
 * button.
 */
package app.factory.library.artistlist

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.artistlist.ArtistListViewModel
import com.code.domain.app.model.MediaArtist
import com.flowiemusic.tiles.mp3.player.magictiles.R

internal class ArtistListAdapter(
    recyclerView: RecyclerView,
    layoutResId: Int,
    viewModel: ArtistListViewModel,
    lifecycleOwner: LifecycleOwner,
    refreshControl: RefreshControl?,
    emptyView: EmptyMessageView?,
    snackbarHelper: SnackbarHelper?
) : BindingAdapter<MediaArtist>(
    layoutResId,
    recyclerView,
    viewModel,
    lifecycleOwner,
    refreshControl,
    emptyView,
    snackbarHelper
) {
    /**
     * Keeps the base holder setup and registers ibOptions as a child click target, so a tap on
     * that button reaches the listener set with setOnItemChildClickListener rather than the row
     * click listener.
     */
    override fun createBindingHolder(view: View?): ListViewHolder {
        val holder = super.createBindingHolder(view)
        holder.addOnClickListener(R.id.ibOptions)
        return holder
    }
}
