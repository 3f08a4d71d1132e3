/*
 * Adapts a Kotlin lambda to the adapter library's click interface, so callers can pass a function
 * instead of writing a listener class.
 */
package app.di.factory.more

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Forwards every onItemClick call to the callback unchanged.
 */
class ItemClickListener(private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
