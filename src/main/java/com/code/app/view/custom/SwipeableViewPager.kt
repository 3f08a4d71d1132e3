/*
 * A ViewPager whose swiping can be locked and whose page-change animation duration can be set.
 * While swipeLocked is true, touch handling, interception and both can-scroll checks return false.
 * Dragging therefore cannot move pages, and parents checking scrollability see it as fixed.
 * setTransitionInterval works through the scroller installed by reflection in init.
 */
package com.code.app.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import app.ui.layout.FixedDurationScroller

class SwipeableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var fixedScroller: FixedDurationScroller? = null
    /**
     * Locks only touch input and scrollability checks; setCurrentItem is not overridden here.
     */
    var swipeLocked = false

    init {
        // Swap the pager's scroller for one whose duration can be set
        try {
            // Looks up private ViewPager fields by name. If a lookup or the cast fails, the
            // exception is swallowed, fixedScroller stays null, and setTransitionInterval does
            // nothing.
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val scrollerInterpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            scrollerInterpolatorField.isAccessible = true
            // sInterpolator is static, so it is read with a null receiver.
            val scrollerInterpolator = scrollerInterpolatorField.get(null) as Interpolator
            fixedScroller = FixedDurationScroller(context, scrollerInterpolator)
            scrollerField.set(this, fixedScroller)
        } catch (ignored: Exception) {
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return !swipeLocked && super.canScrollHorizontally(direction)
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return !swipeLocked && super.canScrollVertically(direction)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return !swipeLocked && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch go to the parent instead of this pager.
        return !swipeLocked && super.onTouchEvent(event)
    }

    fun setTransitionInterval(duration: Int) {
        fixedScroller?.setScrollDuration(duration)
    }
}
