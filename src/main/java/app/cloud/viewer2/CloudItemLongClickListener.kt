package app.cloud.viewer2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.h

/**
 * Wraps a Kotlin lambda as h; the callback's Boolean result is returned as is.
 */
class CloudItemLongClickListener(private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) -> Boolean) : h {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        return callback(adapter, view, position)
    }
}
