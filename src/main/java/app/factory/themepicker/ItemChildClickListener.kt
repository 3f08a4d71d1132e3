package app.factory.themepicker

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.g

/**
 * Adapts a function reference to listener type g. Every child click is forwarded with its adapter,
 * view and position unchanged.
 */
class ItemChildClickListener(
    private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) : g {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
