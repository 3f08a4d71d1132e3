/*
 * A Scroller whose scrolls always last scrollDuration milliseconds, whichever startScroll overload
 * is called.
 */
package app.media.adapter

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class DurationScroller(context: Context, interpolator: Interpolator) :
    Scroller(context, interpolator) {
    /**
     * Read at each startScroll call, so a change affects only the next scroll.
     */
    var scrollDuration = 600

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }

    // The requested duration is ignored in favour of the configured one.
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }

}
