/*
 * Function form of the adapter observer's onChanged: it posts one ScrollerUpdateRunnable unless
 * v_2 shows one is already pending.
 */
package app.ui.scroller

import com.reddit.indicatorfastscroll.FastScrollerView

class ScrollerUpdateAction(
    @JvmField val view: FastScrollerView,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        if (!view.v_2) {
            view.v_2 = true
            view.post(ScrollerUpdateRunnable(view))
        }
    }
}
