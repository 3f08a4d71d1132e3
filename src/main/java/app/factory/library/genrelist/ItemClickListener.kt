package app.factory.library.genrelist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Forwards every onItemChildClick call unchanged to callback, passing the adapter as Any.
 */
class ItemClickListener(val callback: (Any, View, Int) -> Unit): BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
