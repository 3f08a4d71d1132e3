package app.factory.library.genrelist

import android.view.View
import e3.k.a.c.a.f
import e3.k.a.c.a.j

/**
 * Forwards every call of a unchanged to callback, passing the adapter as Any.
 */
class ItemClickListener(val callback: (Any, View, Int) -> Unit): f {
    override fun a(adapter: j, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
