package app.factory.themepicker

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.f

/**
 * Adapts a function reference to listener type f. Every click is forwarded with its adapter, view
 * and position unchanged.
 */
class ItemClickListener(
    private val callback: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) : f {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
