/*
 * Runs automatic paging for a BannerViewPager: it installs the adapter and touch listener, swaps
 * in new item lists, and schedules a Timer that moves forward one page every intervalMillis. The
 * timer fires on its own thread and posts each page change to the main looper. A null timer means
 * auto-play is off, so repeated start or stop calls do nothing extra. Auto-play starts only when
 * there are two or more items.
 */
package app.banner

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.code.app.easybanner.view.BannerViewPager
import app.banner.adapter.BannerPagerAdapter
import java.util.Timer
import java.util.TimerTask

class BannerAutoPlayer<T>(pager: BannerViewPager, val adapter: BannerPagerAdapter<T>) {

    var pager: BannerViewPager? = pager
    var paused: Boolean = false
    private var timer: Timer? = null
    var touching: Boolean = false
    var intervalMillis = 5000L

    init {
        this.pager?.adapter = adapter
        this.pager?.touchListener = BannerTouchListener(this)
    }

    fun setBannerList(data: List<T>) {
        stopAutoPlay()
        // Resetting to -1 makes setPrimaryItem run again for the new pages.
        adapter.primaryPosition = -1
        adapter.holders.clear()
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        adapter.items.addAll(data)
        adapter.notifyDataSetChanged()
        if (data.isEmpty()) {
            pager?.setBackgroundColor(Color.TRANSPARENT)
            return
        }
        pager?.currentItem = 0
        startAutoPlay()
    }

    fun startAutoPlay() {
        if (timer == null && adapter.count > 1) {
            timer = Timer().apply {
                scheduleAtFixedRate(AutoPlayTask(), intervalMillis, intervalMillis)
            }
        }
    }

    fun stopAutoPlay() {
        timer?.cancel()
        timer = null
    }

    private inner class AutoPlayTask : TimerTask() {
        override fun run() {
            if (paused || timer == null) return

            // Page changes have to happen on the main thread
            Handler(Looper.getMainLooper())
                .post {
                    val viewPager = pager ?: return@post
                    val count = adapter.count
                    if (count > 0) {
                        // With 3 items, page 2 wraps to (2+1)%3 = 0.
                        viewPager.currentItem = (viewPager.currentItem + 1) % count
                    }
                }
        }
    }

}
