/*
 * Adapts a Kotlin function into the adapter library's item-click callback, passing on the adapter,
 * the clicked view and the position unchanged.
 */
package app.search.info

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ItemClickListener(
    private val clickHandler: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
        clickHandler(adapter, view, position)
}
