/*
 * An abstract BindingAdapter over ThemeColor items that passes its list view, layout, view model
 * and lifecycle owner to the base.
 */
package app.factory.themepicker

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.view.base.BindingAdapter
import com.code.app.view.main.themepicker.ThemePickerViewModel
import com.code.domain.app.model.ThemeColor

abstract class ThemeColorAdapter(
    recyclerView: RecyclerView,
    layout: Int,
    viewModel: ThemePickerViewModel,
    lifecycleOwner: LifecycleOwner
) : BindingAdapter<ThemeColor>(layout, recyclerView, viewModel, lifecycleOwner)
