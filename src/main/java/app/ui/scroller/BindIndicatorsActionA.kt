/*
 * Wraps FastScrollerView.a(view) as a no-argument function, so it can be passed as a callback.
 */
package app.ui.scroller

import com.reddit.indicatorfastscroll.FastScrollerView

class BindIndicatorsActionA(
    private val view: FastScrollerView,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        FastScrollerView.a(view)
    }
}
