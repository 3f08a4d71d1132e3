/*
 * Adapts FastScrollerView.a(view) to a Function0<Unit> callback, with no extra logic.
 */
package app.ui.scroller

import com.reddit.indicatorfastscroll.FastScrollerView

class BindIndicatorsActionD(
    private val view: FastScrollerView,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        FastScrollerView.a(view)
    }
}
