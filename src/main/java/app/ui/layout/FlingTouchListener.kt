package app.ui.layout

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.view.i

class FlingTouchListener(
    val context: Context,
    val layoutManager: RecyclerView.m
) : RecyclerView.q {

    /**
     * Fed every touch, so fling detection runs alongside normal scrolling.
     */
    private val gestureDetector: i

    init {
        gestureDetector = i(context, FlingListener(this))
    }

    /**
     * Returning false never intercepts, so the RecyclerView keeps its own scroll and touch
     * handling.
     */
    override fun c(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.a.a(e)
        return false
    }

    override fun e(disallowIntercept: Boolean) {}

    override fun a(rv: RecyclerView, e: MotionEvent) {}

}
