/*
 * Turns a fast, mostly horizontal fling into a span-count step of -1 or +1, posted to the main
 * thread through the owner's context and layout manager.
 */
package app.ui.layout

import app.extensions.runOnMainThread
import android.view.GestureDetector
import android.view.MotionEvent

class FlingListener(private val owner: FlingTouchListener) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Reports every fling as handled, whether or not it changes the span count.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) =
        true.apply {
            // Velocities are in pixels per second. For example, vx = -5000 with vy = 800 posts a
            // step of 1f, while vx = 3000 is ignored.
            if (Math.abs(velocityX) >= 4000 && Math.abs(velocityY) <= 1300) {
                runOnMainThread(owner.context, SpanCountUpdater(
                        owner.layoutManager,
                        if (velocityX > 0) -1f else 1f,
                        false
                    ))
            }
        }

    override fun onDown(e: MotionEvent) = true

}
