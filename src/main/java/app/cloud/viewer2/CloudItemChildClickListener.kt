package app.cloud.viewer2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Wraps a Kotlin lambda as OnItemClickListener; onItemClick passes every argument through unchanged.
 */
class CloudItemChildClickListener(private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) -> Unit) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
