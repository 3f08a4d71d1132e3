/*
 * Sends every touch event the RecyclerView offers to a gesture detector backed by FlingListener.
 * It never claims the event, so normal scrolling and item touches carry on. The context and
 * layoutManager are public so FlingListener can reach them.
 */
package app.ui.layout

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.GestureDetectorCompat

class FlingTouchListener(
    val context: Context,
    val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector: GestureDetectorCompat

    init {
        gestureDetector = GestureDetectorCompat(context, FlingListener(this))
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        // Since this always returns false, RecyclerView never routes later events to onTouchEvent
        // here.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

}
