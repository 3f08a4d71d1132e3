package app.ui.layout

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import d3.b0.e.n1
import d3.b0.e.v0

class SnapScroller(private val helper: ZoomSnapHelper, context: Context) : v0(context) {

    /**
     * 100 divided by the screen density. At 400 dpi this gives 0.25.
     */
    override fun i(displayMetrics: DisplayMetrics): Float {
        return 100f / displayMetrics.densityDpi
    }

    override fun k(dx: Int): Int {
        // The result is capped at 200, however large dx is.
        return Math.min(200, super.k(dx))
    }

    override fun d(targetView: View, state: RecyclerView.x, action: n1) {
        val layoutManager = helper.recyclerView.layoutManager!!
        // Throws if the RecyclerView has no layout manager or the helper returns no distances.
        val snapDistances = helper.b(layoutManager, targetView)!!
        val dx = snapDistances[0]
        val dy = snapDistances[1]

        // The time comes from the longer axis. A zero time starts no action, and j is used when no
        // interpolator is set.
        val time = j(Math.max(Math.abs(dx), Math.abs(dy)))
        if (time > 0) {
            val interpolator = helper.interpolator
            action.b(dx, dy, time, interpolator ?: j)
        }
    }
}
