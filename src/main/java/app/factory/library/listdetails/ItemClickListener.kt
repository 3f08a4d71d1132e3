package app.factory.library.listdetails

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.f

/**
 * Forwards each call of a, with all three arguments, to callback.
 */
class ItemClickListener(private val callback: (BaseQuickAdapter<*, *>, View, Int) -> Unit) :
        f {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            callback(adapter, view, position)
}
