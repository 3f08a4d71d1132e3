/*
 * A Runnable that DoubleClickDetector posts to report a delayed single tap for the stored view and
 * position.
 */
package app.ui.clicks

import android.view.View

class PendingClick(val detector: DoubleClickDetector) : Runnable {
    var pendingView: View? = null
    var position: Int = -1

    override fun run() {
        val view = pendingView
        if (view != null) {
            detector.listener.onItemClick(view, position)
        }
    }
}
