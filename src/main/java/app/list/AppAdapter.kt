/*
 * Binds App items into RecyclerView rows; all binding comes from BindingAdapter.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView
import app.view.base.BindingAdapter
import com.code.domain.app.model.App

class AppAdapter(
        recyclerView: RecyclerView, layoutResId: Int)
    : BindingAdapter<App>(layoutResId, recyclerView) {



}
