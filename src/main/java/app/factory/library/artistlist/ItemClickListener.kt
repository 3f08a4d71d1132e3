/*
 * Adapts a function to BaseQuickAdapter's row click interface, passing the adapter, the clicked
 * view and the position through unchanged.
 */
package app.factory.library.artistlist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class ItemClickListener(private val clickListener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        clickListener(adapter, view, position)
    }
}
