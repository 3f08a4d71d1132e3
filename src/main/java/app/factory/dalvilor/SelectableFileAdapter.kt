/*
 * File list adapter that shows selection state: each item is bound as the base does, and then the
 * row's selected flag is set from the fragment's action mode and selection.
 */
package app.factory.dalvilor

import com.code.app.view.main.dalvilor.FileListFragment
import com.code.app.view.main.dalvilor.FileListViewModel

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.ListViewHolder
import com.code.app.view.custom.EmptyMessageView

internal class SelectableFileAdapter(
	private val fragment: FileListFragment,
	recyclerListView: RecyclerView,
	layoutRes: Int,
	viewModel2: FileListViewModel,
	lifecycleOwner: LifecycleOwner,
	refreshControl: RefreshControl?,
	emptyView: EmptyMessageView?,
	actionCallback: SnackbarHelper?,
)
	: FileListAdapterBase(
		recyclerListView,
		layoutRes,
		viewModel2,
		lifecycleOwner,
		refreshControl,
		emptyView,
		actionCallback,
) {
	override fun bindItem(viewHolder: ListViewHolder?, item: FileItem) {
		super.bindItem(viewHolder, item)
		// The flag is true only while an action mode exists and the item's hashCode is a key in
		// selectedItems (indexOfKey >= 0). It is assigned on every bind, so a recycled view never
		// keeps an earlier row's highlight.
		viewHolder?.itemView?.isSelected =
			fragment.actionMode != null && fragment.selectedItems.indexOfKey(item.hashCode()) >= 0
	}
}
