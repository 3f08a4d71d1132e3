/*
 * Tells single taps from double taps on list items. A second tap within 300 ms fires
 * onItemDoubleClick and cancels the delayed single tap; otherwise the tap is reported 320 ms
 * later.
 */
package app.ui.clicks

import android.os.Handler
import android.os.SystemClock
import android.view.View

class DoubleClickDetector(itemViewClickListener: ItemClickListener) {
    val listener: ItemClickListener = itemViewClickListener
    val handler = Handler()
    val pendingClick = PendingClick(this)
    var lastClickTime: Long = 0

    fun dispatchClick(view: View, position: Int) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 300) {
            // Double click
            lastClickTime = 0
            handler.removeCallbacks(pendingClick)
            listener.onItemDoubleClick(view, position)
        } else {
            // Too slow || First click
            lastClickTime = SystemClock.elapsedRealtime()
            pendingClick.pendingView = view
            pendingClick.position = position
            // The extra 20 ms keeps the single tap from running before a second tap, at most 300
            // ms later, can cancel it.
            handler.postDelayed(pendingClick, (300 + 20).toLong())
        }
    }
}
