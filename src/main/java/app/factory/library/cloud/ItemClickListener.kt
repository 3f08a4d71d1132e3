package app.factory.library.cloud

import android.view.View

import e3.k.a.c.a.f
import e3.k.a.c.a.j

/**
 * Forwards item clicks of the adapter to a Kotlin function.
 */
class ItemClickListener(val function: (j<*, *>, View, Int) -> Unit) : f {
    /**
     * Passes the adapter, the clicked view and the position through unchanged.
     */
    override fun a(adapter: j<*, *>, view: View, index: Int) {
        function(adapter, view, index)
    }
}
