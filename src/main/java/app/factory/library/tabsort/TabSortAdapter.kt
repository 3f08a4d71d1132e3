/*
 * Adapts the base binding adapter to NamedItem rows for the library tab sort screen, with stable
 * ids taken from each tab's id. It can also hand the rows, in display order, to a callback, which
 * is how the screen gathers them for saving. It is abstract, so the screen supplies the subclass
 * that wires up drag handles.
 */
package app.factory.library.tabsort

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BaseListViewModel
import app.view.base.BindingAdapter
import app.view.base.NamedItem
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.tabsort.LibraryTabSortViewModel

abstract class TabSortAdapter(
        recyclerView: RecyclerView,
        layoutResId: Int,
        viewModel: LibraryTabSortViewModel,
        lifecycleOwner: LifecycleOwner,
        refreshControl: RefreshControl?,
        emptyMessageView: EmptyMessageView?,
        snackbarHelper: SnackbarHelper?
) : BindingAdapter<NamedItem>(layoutResId, recyclerView, viewModel, lifecycleOwner, refreshControl, emptyMessageView, snackbarHelper) {

    override fun getItemId(position: Int): Long {
        // The !! throws if getItem returns null for the requested position.
        val item = getItem(position)!!
        // The id is widened to Long because RecyclerView ids are Long.
        return item.id.toLong()
    }

    /** Hands each tab to [action], in display order. */
    fun forEach(action: (NamedItem) -> Unit) = forEachItem(action)

    override fun setupObservers(recyclerView: RecyclerView?, viewModel: BaseListViewModel<List<NamedItem>>?, lifecycleOwner: LifecycleOwner?) {
        // RecyclerView refuses to change stable ids once observers are registered, so this is set
        // before the base setup runs.
        setHasStableIds(true)
        super.setupObservers(recyclerView, viewModel, lifecycleOwner)
    }
}
