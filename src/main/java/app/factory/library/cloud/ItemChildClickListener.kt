package app.factory.library.cloud

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Forwards item child clicks of the adapter to a Kotlin function.
 */
class ItemChildClickListener(val function: (BaseQuickAdapter<*, *>, View, Int) -> Unit) : BaseQuickAdapter.OnItemClickListener {
    /**
     * Passes the adapter, the clicked child view and the position through unchanged.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, index: Int) {
        function(adapter, view, index)
    }
}
