package app.ui.scroller

import com.reddit.indicatorfastscroll.FastScrollerView

class ScrollerUpdateRunnable(@JvmField val view: FastScrollerView) : Runnable {

    override fun run() {
        // Throws NullPointerException if n is null when the post runs.
        val recyclerView = view.n!!

        // These use a runnable so that we merge multiple rapid change events into one update
        if (recyclerView.isAttachedToWindow && recyclerView.adapter != null) {
            view.f()
        }

        // Cleared even when the update is skipped, so the next change can post again.
        view.v_2 = false
    }
}
