package app.factory.library.cloud

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Forwards item clicks of the adapter to a Kotlin function.
 */
class ItemClickListener(val function: (BaseQuickAdapter<*, *>, View, Int) -> Unit) : BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Passes the adapter, the clicked view and the position through unchanged.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, index: Int) {
        function(adapter, view, index)
    }
}
