/*
 * Adapts a function reference to the library's child-click listener, passing adapter, view and
 * position through unchanged.
 */
package app.factory.library.albumlist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class OnItemChildClickWrapper(
private val clickHandler: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) : BaseQuickAdapter.OnItemChildClickListener {


override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    clickHandler(adapter, view, position)
}

}
