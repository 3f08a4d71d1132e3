package app.library.ui

import app.util.fadeIn
import app.util.fadeOut


// Touch listener that runs the press animation on ACTION_DOWN and the
// release animation on ACTION_UP.
object PressFadeTouchListener : android.view.View.OnTouchListener {
    override fun onTouch(view: android.view.View, event: android.view.MotionEvent): Boolean {
        when (event.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> {
                // Cancel any running animation first
                view.animate()?.cancel()
                view.fadeIn()
            }
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                // Cancelling first stops a press animation from ACTION_DOWN still running into the
                // release.
                view.animate()?.cancel()
                view.fadeOut()
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-press
        // handling still run.
        return false
    }
}
