package app.factory.library.albumlist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import e3.k.a.c.a.f

/**
 * Same adaptation for child-view clicks, passing adapter, view and position through unchanged.
 */
class OnItemChildClickWrapper(
private val clickHandler: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) : f {


override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    clickHandler(adapter, view, position)
}

}
