/*
 * Adapts a function to BaseQuickAdapter's child click interface, passing the adapter, the clicked
 * child view and the position through unchanged.
 */
package app.factory.library.artistlist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class ItemChildClickListener(private val clickListener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        clickListener(adapter, view, position)
    }
}
