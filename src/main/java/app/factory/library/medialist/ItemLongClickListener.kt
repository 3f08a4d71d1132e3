package app.factory.library.medialist

import android.view.View
import e3.k.a.c.a.g
import e3.k.a.c.a.j
import kotlin.jvm.functions.Function3

/**
 * Adapts a Kotlin lambda to g, passing all three arguments through unchanged.
 */
class ItemLongClickListener(
    private val longClickAction: Function3<j<*, *>, View, Int, Unit>
) : g {
    override fun a(p0: j<*, *>, p1: View, p2: Int) {
        longClickAction.invoke(p0, p1, p2)
    }
}
