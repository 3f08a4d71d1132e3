package app.factory.library.home

import android.view.View
import e3.k.a.c.a.g
import e3.k.a.c.a.j

/**
 * Forwards every call of a unchanged to callback, passing the adapter as Any.
 */
class HomeLongClickListener(val callback: (Any, View, Int) -> Unit): g {
    override fun a(adapter: j, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
