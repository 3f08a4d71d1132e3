/*
 * Base adapter for file list rows: it passes every construction argument straight to
 * BindingAdapter<FileItem> and adds only a click registration for the options button on each
 * created holder.
 */
package app.factory.dalvilor

import com.code.app.view.main.dalvilor.FileListFragment
import com.code.app.view.main.dalvilor.FileListViewModel

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.code.app.view.custom.EmptyMessageView
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * @see FileListFragment
 */
abstract class FileListAdapterBase(
	recyclerView: RecyclerView,
	layoutRes: Int,
	viewModel: FileListViewModel,
	lifecycleOwner: LifecycleOwner,
	refreshControl: RefreshControl?,
	emptyView: EmptyMessageView?,
	actionCallback: SnackbarHelper?,
)
	: BindingAdapter<FileItem>(
	layoutRes,
	recyclerView,
	viewModel,
	lifecycleOwner,
	refreshControl,
	emptyView,
	actionCallback
) {
	override fun createBaseViewHolder(view: View): ListViewHolder {
		// The holder is built by super first, so the base setup stays intact before the extra
		// listener is added.
		val holder = super.createBaseViewHolder(view)
		// Taps on the options button are then reported as child clicks, separate from whole-row
		// clicks.
		holder.addOnClickListener(R.id.ibOptions)
		return holder
	}
}
