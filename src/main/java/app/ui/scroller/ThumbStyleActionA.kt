/*
 * Wraps FastScrollerThumbView.k(view) as a no-argument function, so it can be used as a callback.
 */
package app.ui.scroller

import com.reddit.indicatorfastscroll.FastScrollerThumbView

class ThumbStyleActionA(
    private val view: FastScrollerThumbView,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        FastScrollerThumbView.k(view)
    }
}
