/*
 * Sends every touch event the RecyclerView offers to a ScaleGestureDetector backed by
 * ScaleListener and never claims the event. It holds the scaleFactor that ScaleListener updates
 * and reads.
 */
package app.ui.layout

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

class ZoomTouchListener(context: Context, val layoutManager: RecyclerView.LayoutManager) : RecyclerView.OnItemTouchListener {

    private val scaleDetector: ScaleGestureDetector = ScaleGestureDetector(context, ScaleListener(this, context))
    /**
     * Reset to 1 when each pinch begins, multiplied during the pinch, and read when it ends.
     */
    var scaleFactor: Float = 1f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(e)
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

}
