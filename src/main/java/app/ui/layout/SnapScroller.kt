/*
 * Provides the smooth scroller that ZoomSnapHelper creates. It fixes the scroll speed and caps the
 * scroll time, and on reaching the target it moves by the helper's snap distance using the
 * helper's interpolator.
 */
package app.ui.layout

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapScroller(private val helper: ZoomSnapHelper, context: Context) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // This makes 100 ms per inch; at 400 dpi that is 0.25 ms per pixel.
        return 100f / displayMetrics.densityDpi
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        // Times are capped at 200 ms; at 400 dpi, 1000 px would take 250 ms and is cut to 200.
        return Math.min(200, super.calculateTimeForScrolling(dx))
    }

    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
        // Both !! assume the helper's RecyclerView has a layout manager and that a snap distance
        // exists; otherwise a NullPointerException is thrown.
        val layoutManager = helper.recyclerView.layoutManager!!
        val snapDistances = helper.calculateDistanceToFinalSnap(layoutManager, targetView)!!
        val dx = snapDistances[0]
        val dy = snapDistances[1]

        // The time comes from the longer axis. A zero time starts no action, and the decelerate interpolator is used when no
        // interpolator is set.
        val time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)))
        if (time > 0) {
            val interpolator = helper.interpolator
            action.update(dx, dy, time, interpolator ?: mDecelerateInterpolator)
        }
    }
}
