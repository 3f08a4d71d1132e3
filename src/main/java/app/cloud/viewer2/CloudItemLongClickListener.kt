package app.cloud.viewer2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Wraps a Kotlin lambda as OnItemLongClickListener; the callback's Boolean result is returned as is.
 */
class CloudItemLongClickListener(private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) -> Boolean) : BaseQuickAdapter.OnItemLongClickListener {

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        return callback(adapter, view, position)
    }
}
