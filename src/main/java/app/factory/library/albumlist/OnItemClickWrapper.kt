/*
 * Adapts a function reference to the library's item-click listener, passing adapter, view and
 * position through unchanged.
 */
package app.factory.library.albumlist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class OnItemClickWrapper(
private val clickHandler: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) : BaseQuickAdapter.OnItemClickListener {


override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    clickHandler(adapter, view, position)
}

}
