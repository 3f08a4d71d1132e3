/*
 * Shows the playlist draft's selected songs in a RecyclerView by handing the create-playlist view
 * model to the generic BindingAdapter as a list view model of MediaData.
 */
package app.factory.library.createplaylist

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.main.library.createplaylist.CreatePlaylistViewModel
import com.code.domain.app.model.MediaData

import app.view.base.BindingAdapter
import app.view.base.BaseListViewModel
import app.ui.layout.RefreshControl
import app.ui.layout.SnackbarHelper

/**
 * The refresh control, empty view and snackbar default to null. The generic part of the cast is
 * unchecked, so it fails at runtime only if the view model is not a BaseListViewModel at all.
 */
class MediaSelectionAdapter(
    recyclerView: RecyclerView,
    layoutId: Int,
    viewModel: CreatePlaylistViewModel,
    lifecycleOwner: LifecycleOwner,
    refreshControl: RefreshControl? = null,
    emptyView: EmptyMessageView? = null,
    snackbarHelper: SnackbarHelper? = null
) : BindingAdapter<MediaData>(
    layoutId,
    recyclerView,
    viewModel as BaseListViewModel<List<MediaData>>,
    lifecycleOwner,
    refreshControl,
    emptyView,
    snackbarHelper
)
