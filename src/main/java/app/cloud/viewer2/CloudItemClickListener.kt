package app.cloud.viewer2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.f

/**
 * Wraps a Kotlin lambda as f; a passes every argument through unchanged.
 */
class CloudItemClickListener(private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) -> Unit) : f {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
