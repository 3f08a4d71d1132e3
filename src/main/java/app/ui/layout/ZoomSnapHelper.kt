/*
 * Extends PagerSnapHelper so that its scrollers are SnapScrollers, which read interpolator from
 * this helper. The RecyclerView passed in supplies the context and the layout manager those
 * scrollers use.
 */
package app.ui.layout

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper

class ZoomSnapHelper(val recyclerView: RecyclerView) : PagerSnapHelper() {

    /**
     * When this is null, SnapScroller uses its decelerate interpolator.
     */
    var interpolator: Interpolator? = null

    /**
     * A fresh SnapScroller is made per call, but only for layout managers implementing
     * RecyclerView.SmoothScroller.ScrollVectorProvider. Any other manager gets null.
     */
    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            null
        } else {
            SnapScroller(this, recyclerView.context)
        }
    }

    /**
     * The older scroller hook, with the same check and result as createScroller.
     */
    override fun createSnapScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            null
        } else {
            SnapScroller(this, recyclerView.context)
        }
    }
}
