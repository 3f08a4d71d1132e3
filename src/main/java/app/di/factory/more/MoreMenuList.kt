/*
 * Subclasses BindingAdapter for MoreItem rows, handing it the layout id, recycler view, view model
 * and lifecycle owner. The last three BindingAdapter arguments are always passed as null.
 */
package app.di.factory.more

import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BindingAdapter
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.more.MoreMenuViewModel

class MoreMenuList(
        recyclerView: RecyclerView,
        layoutId: Int,
        viewModel: MoreMenuViewModel,
        lifecycleOwner: androidx.lifecycle.LifecycleOwner,
        refreshControl: RefreshControl? = null,
        emptyView: EmptyMessageView? = null,
        snackbarHelper: SnackbarHelper? = null
) : BindingAdapter<MoreItem>(layoutId, recyclerView, viewModel, lifecycleOwner, null, null, null)
