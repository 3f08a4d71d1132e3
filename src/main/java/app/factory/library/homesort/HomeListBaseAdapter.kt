/*
 * Binds HomeListItem rows for the home-list sort screen and adds no members; HomeListSortFragment
 * subclasses it to give each row a drag handle.
 */
package app.factory.library.homesort

import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BindingAdapter
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.home.sort.HomeListSortViewModel

/**
 * When forwarded, layoutId is moved ahead of recyclerView, and every other argument, including the
 * nullable empty-message view, is passed on unchanged.
 */
abstract class HomeListBaseAdapter(
        recyclerView: RecyclerView, @LayoutRes layoutId: Int,
        viewModel: HomeListSortViewModel, lifecycleOwner: LifecycleOwner,
        refreshControl: RefreshControl?, view: EmptyMessageView?, snackbarHelper: SnackbarHelper?
) : BindingAdapter<HomeListItem>(layoutId, recyclerView, viewModel, lifecycleOwner, refreshControl, view, snackbarHelper)
