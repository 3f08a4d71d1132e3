package app.factory.themepicker

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Adapts a function reference to OnItemChildClickListener. Every child click is forwarded with
 * its adapter, view and position unchanged.
 */
class ItemClickListener(
    private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
