package com.code.app.easybanner.view

import androidx.viewpager.widget.ViewPager
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator

import app.banner.BannerTouchListener
import app.media.adapter.DurationScroller

class BannerViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    interface TouchListener {
        fun onTouchEvent(event: MotionEvent)
    }

    var touchListener: TouchListener? = null
    var swipeLocked = false
    private var scroller: DurationScroller? = null

    init {
        // Replace the pager's scroller so the page transition duration can be changed
        try {
            // "sInterpolator" is read with a null receiver, so it has to be a static field. If any lookup
            // fails, scroller stays null, the default scroller remains and setTransitionInterval
            // does nothing.
            val viewPager = ViewPager::class.java
            val scrollerField = viewPager.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val interpolatorField = viewPager.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true

            scroller = DurationScroller(this.context, interpolatorField[null] as Interpolator)
            scrollerField[this] = scroller
        } catch (e: Exception) {
            // Do nothing
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (swipeLocked) {
            false
        } else {
            super.canScrollHorizontally(direction)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The listener sees every event, even while swipeLocked. A BannerTouchListener receives
        // onTouchEvent2; any other listener receives onTouchEvent.
        touchListener?.let { if (it is BannerTouchListener) it.onTouchEvent2(event) else it.onTouchEvent(event) }
        return if (swipeLocked) {
            false
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchListener?.let { if (it is BannerTouchListener) it.onTouchEvent2(event) else it.onTouchEvent(event) }
        return if (swipeLocked) {
            false
        } else {
            super.onTouchEvent(event)
        }
    }

    fun setTransitionInterval(interval: Int) {
        scroller?.scrollDuration = interval
    }
}
