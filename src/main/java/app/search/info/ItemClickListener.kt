package app.search.info

import android.view.View
import e3.k.a.c.a.g
import e3.k.a.c.a.j

/**
 * Adapts a lambda to the g callback, passing every argument unchanged.
 */
class ItemClickListener(
    private val clickHandler: (j<*, *>, View, Int) -> Unit
) : g {

    override fun a(adapter: j<*, *>, view: View, position: Int) =
        clickHandler(adapter, view, position)
}
