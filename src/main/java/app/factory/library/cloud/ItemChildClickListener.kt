package app.factory.library.cloud

import android.view.View

import e3.k.a.c.a.g
import e3.k.a.c.a.j

/**
 * Forwards item child clicks of the adapter to a Kotlin function.
 */
class ItemChildClickListener(val function: (j<*, *>, View, Int) -> Unit) : g {
    /**
     * Passes the adapter, the clicked child view and the position through unchanged.
     */
    override fun a(adapter: j<*, *>, view: View, index: Int) {
        function(adapter, view, index)
    }
}
