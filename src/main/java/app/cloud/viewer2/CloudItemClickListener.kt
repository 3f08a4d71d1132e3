package app.cloud.viewer2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Wraps a Kotlin lambda as OnItemChildClickListener; onItemChildClick passes every argument
 * through unchanged.
 */
class CloudItemClickListener(private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) -> Unit) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
