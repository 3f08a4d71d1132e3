package app.blacklist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.f

/**
 * Adapts a Kotlin lambda to f and passes adapter, view and position through unchanged.
 */
internal class ItemClickWrapper(private val
                                handler: (BaseQuickAdapter<*, *>, View, Int) -> Unit)
    : f {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            handler(adapter, view, position)

}
