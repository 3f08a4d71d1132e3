package app.di.factory.more

import android.view.View

/**
 * Forwards every call of a to the callback unchanged.
 */
class ItemClickListener(private val callback: (adapter: e3.k.a.c.a.j<*, *>, view: View, position: Int) -> Unit) : e3.k.a.c.a.g {

    override fun a(adapter: e3.k.a.c.a.j<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
