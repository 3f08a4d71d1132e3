/*
 * Typed list adapter for search results. It passes the recycler view, item layout, view model,
 * lifecycle owner, refresh control, empty view and snackbar helper straight to BindingAdapter and
 * adds no behavior of its own.
 */
package app.search.info

import androidx.lifecycle.LifecycleOwner
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper
import app.view.base.BindingAdapter
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.editor.SearchMediaInfoViewModel
import com.code.domain.app.model.SearchResult
import androidx.recyclerview.widget.RecyclerView

/**
 * The refresh control, empty view and snackbar helper may each be null.
 */
class SearchResultAdapter(
    recyclerView: RecyclerView,
    layoutRes: Int,
    viewModel: SearchMediaInfoViewModel,
    lifecycleOwner: LifecycleOwner,
    refreshControl: RefreshControl?,
    emptyView: EmptyMessageView?,
    snackbarHelper: SnackbarHelper?
) : BindingAdapter<SearchResult>(layoutRes, recyclerView, viewModel, lifecycleOwner, refreshControl, emptyView, snackbarHelper)
