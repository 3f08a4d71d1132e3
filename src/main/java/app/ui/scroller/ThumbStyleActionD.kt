/*
 * Adapts FastScrollerThumbView.k(view) to a Function0<Unit> callback, with no extra logic.
 */
package app.ui.scroller

import com.reddit.indicatorfastscroll.FastScrollerThumbView

class ThumbStyleActionD(
    private val view: FastScrollerThumbView,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        FastScrollerThumbView.k(view)
    }
}
