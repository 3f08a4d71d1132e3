package app.ui.layout

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import d3.b0.e.e1
import d3.b0.e.v0

/**
 * interpolator may stay null. SnapScroller then falls back to its own default.
 */
class ZoomSnapHelper(val recyclerView: RecyclerView) : e1() {

    var interpolator: Interpolator? = null

    /**
     * A fresh SnapScroller is made per call, but only for layout managers implementing
     * RecyclerView.w.a. Any other manager gets null.
     */
    override fun c(layoutManager: RecyclerView.m): RecyclerView.w? {
        return if (layoutManager !is RecyclerView.w.a) {
            null
        } else {
            SnapScroller(this, recyclerView.context)
        }
    }

    override fun d(layoutManager: RecyclerView.m): v0? {
        return if (layoutManager !is RecyclerView.w.a) {
            null
        } else {
            SnapScroller(this, recyclerView.context)
        }
    }
}
