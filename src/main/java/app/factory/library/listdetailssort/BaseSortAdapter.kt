/*
 * Abstract base for the reorder list's adapter, which binds MediaData rows through BindingAdapter;
 * it only reorders its arguments so that layoutId comes first.
 */
package app.factory.library.listdetailssort

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.view.base.BindingAdapter
import com.code.app.view.main.library.listdetails.sort.MediaListSortViewModel
import com.code.domain.app.model.MediaData

abstract class BaseSortAdapter(
    recyclerView: RecyclerView, layoutId: Int,
    viewModel: MediaListSortViewModel, lifecycleOwner: LifecycleOwner
) : BindingAdapter<MediaData>(layoutId, recyclerView, viewModel, lifecycleOwner)
