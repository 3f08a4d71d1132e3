/*
 * Passes the pager's touch events to a BannerAutoPlayer, so auto-play stops while a finger is down
 * and starts again on release. It reads owner.pager on every event and ignores all touches while
 * that pager's swipeLocked is true.
 */
package app.banner

import android.view.MotionEvent
import com.code.app.easybanner.view.BannerViewPager

internal class BannerTouchListener(
    private val owner: BannerAutoPlayer<*>
) : BannerViewPager.TouchListener {

    override fun onTouchEvent(event: MotionEvent) {
        val view = owner.pager
        // A null pager makes this check false, so the event is still handled.
        if (view?.swipeLocked == true) return

        // Press stops auto-play; lift or cancel restarts it unless owner.touching is set. Other actions are
        // ignored.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> owner.stopAutoPlay()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (owner.touching) {
                    owner.stopAutoPlay()
                } else {
                    owner.startAutoPlay()
                }
            }
        }
    }

    fun onTouchEvent2(event: MotionEvent) = onTouchEvent(event)
}
