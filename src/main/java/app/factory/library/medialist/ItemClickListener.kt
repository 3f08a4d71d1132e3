package app.factory.library.medialist

import android.view.View
import e3.k.a.c.a.f
import e3.k.a.c.a.j
import kotlin.jvm.functions.Function3

/**
 * Adapts a Kotlin lambda to f, passing all three arguments through unchanged.
 */
class ItemClickListener(
    private val clickAction: Function3<j<*, *>, View, Int, Unit>
) : f {
    override fun a(p0: j<*, *>, p1: View, p2: Int) {
        clickAction.invoke(p0, p1, p2)
    }
}
