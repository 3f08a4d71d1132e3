/*
 * Tracks one pinch gesture in owner.scaleFactor: it resets it to 1 at the start and multiplies it
 * on each step. At the end it posts a span-count update of 2 - scaleFactor.
 */
package app.ui.layout

import app.extensions.runOnMainThread
import android.content.Context
import android.view.ScaleGestureDetector
import app.logging.Timber

class ScaleListener(private val owner: ZoomTouchListener, private val context: Context) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        owner.scaleFactor = 1f
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Multiplying the per-event factors gives the total scale since onScaleBegin.
        owner.scaleFactor *= detector?.scaleFactor ?: 1f
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        Timber.debug("Scale detect ${owner.scaleFactor}")
        // A pinch-out to 1.5 posts 0.5, and a pinch-in to 0.6 posts 1.4.
        runOnMainThread(context, SpanCountUpdater(owner.layoutManager, 2 - owner.scaleFactor, true))
    }


}
