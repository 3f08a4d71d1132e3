package app.factory.library.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Forwards every onItemClick call unchanged to callback, passing the adapter as Any.
 */
class HomeLongClickListener(val callback: (Any, View, Int) -> Unit): BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
