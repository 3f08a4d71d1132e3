package app.cloud.viewer2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.g

/**
 * Wraps a Kotlin lambda as g; a passes every argument through unchanged.
 */
class CloudItemChildClickListener(private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) -> Unit) : g {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
