package app.ui.layout

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class FixedDurationScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    private var duration = 600

    /** Sets the duration in ms that every scroll takes from now on. */
    fun setScrollDuration(duration: Int) {
        this.duration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }

    /**
     * The caller's duration is ignored, so every scroll takes the fixed duration (600 ms unless
     * set) whichever overload is used.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
