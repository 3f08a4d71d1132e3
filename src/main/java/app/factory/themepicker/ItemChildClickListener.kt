package app.factory.themepicker

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Adapts a function reference to OnItemClickListener. Every row click is forwarded with its
 * adapter, view and position unchanged.
 */
class ItemChildClickListener(
    private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
