/*
 * A vertical RecyclerView that lets an inner vertically scrolling child hand a gesture over to
 * this list once the child cannot move further. The nested-scroll callbacks record which child is
 * scrolling and whether it moved or hit its end: onNestedScrollAccepted sets the target and clears
 * the flags, onNestedScroll sets one flag per gesture, and onStopNestedScroll clears everything.
 * dispatchTouchEvent and onInterceptTouchEvent read those flags to decide whether an event is sent
 * a second time. When scrolling settles, the list also refreshes the listener's main fragment and
 * reacts to a change of the visible tab.
 */
package com.code.app.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.main.tabs.MainTab
import app.library.ui.LibraryFragment
import app.library.ui.SearchRunnable
import app.player.pager.PlayerPagerFragment
import com.code.app.view.main.MainFragmentScrollListener

class NestedRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * The inner view of the vertical nested scroll in progress; while it is null,
     * dispatchTouchEvent never resends an event.
     */
    private var nestedScrollTarget: View? = null
    /**
     * Set once the target has consumed vertical distance, which stops the rest of that gesture
     * from changing overscrolled.
     */
    private var hasScrolled = false
    /**
     * Set when the target received vertical distance but consumed none; this makes
     * dispatchTouchEvent send the event again.
     */
    private var overscrolled = false
    /**
     * True only during the first super.dispatchTouchEvent pass while a target exists, so this list
     * does not intercept during that pass.
     */
    private var dispatchingTouch = false
    /**
     * Must be a MainFragmentScrollListener, or the cast in onScrollStateChanged throws
     * ClassCastException.
     */
    var scrollStateChangeListener : ScrollStateChangeListener? = null

    // Slow vertical flings are ignored
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Example: velocityY of -2500 has an absolute value of 2500, which is below 3000, so this
        // returns false without calling super, and the horizontal velocity is dropped as well.
        return Math.abs(velocityY) >= 3000
                && super.fling(velocityX, velocityY)
    }

    override fun onScrollStateChanged(state: Int) {
        val listener = scrollStateChangeListener
        if (listener != null) {
            val mainFragment = (listener as MainFragmentScrollListener).fragment
            // Only settling to idle does work; other scroll states are ignored.
            if (state == SCROLL_STATE_IDLE) {
                mainFragment.refreshState()
                val tab = mainFragment.getCurrentTab()
                // Comparing with lastTab means the per-tab action runs once per change of the
                // settled tab, while refreshState runs on every idle.
                if (tab != mainFragment.lastTab) {
                    mainFragment.lastTab = tab
                    if (tab == MainTab.PLAYER) {
                        val playerFragment = mainFragment.findTabFragment(MainTab.PLAYER) as? PlayerPagerFragment
                        playerFragment?.onTabSelected()
                    } else if (tab == MainTab.LIBRARY) {
                        val libraryFragment = mainFragment.findTabFragment(MainTab.LIBRARY) as? LibraryFragment
                        if (libraryFragment != null) {
                            val toolbar = libraryFragment.view?.findViewById<Toolbar>(ViewIds.toolbar)
                            // The search runnable runs 500 ms later on the toolbar; if the
                            // fragment has no view or no toolbar, nothing is posted.
                            toolbar?.postDelayed(SearchRunnable(libraryFragment), 500L)
                        }
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val hasTarget = nestedScrollTarget != null
        // The flag is raised before the first pass, so onInterceptTouchEvent returns false and the
        // event reaches the children untouched.
        if (hasTarget) dispatchingTouch = true
        var result = super.dispatchTouchEvent(ev)

        if (hasTarget) {
            dispatchingTouch = false

            // The second pass runs with dispatchingTouch cleared, so this list's own interception
            // can take the event.
            if (!result || overscrolled) {
                // Retry the event if no children consumed it or
                // we got an overscroll event
                result = super.dispatchTouchEvent(ev)
            }
        }

        return result
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Do not intercept the event if we are dispatching an event down the chain.
        return !dispatchingTouch && super.onInterceptTouchEvent(e)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        // Only gestures with a vertical axis nest here; a purely horizontal child scroll returns
        // false and is not tracked.
        return nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        // Only vertical nesting resets the state, but super is told about every accepted axis.
        if (axes and View.SCROLL_AXIS_VERTICAL != 0) {
            nestedScrollTarget = target
            hasScrolled = false
            overscrolled = false
        }
        super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        // Only the first movement of a gesture is recorded, because hasScrolled then stays set
        // until the nested scroll stops.
        if (target == nestedScrollTarget && !hasScrolled) {
            if (dyConsumed != 0) {
                hasScrolled = true
                overscrolled = false
            } else if (dyConsumed == 0 && dyUnconsumed != 0) {
                overscrolled = true
                // Clears the disallow-intercept request along the target's parent chain, so this
                // list can intercept the events that follow.
                target.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    override fun onStopNestedScroll(child: View) {
        // Clearing the target here means later touches are dispatched once until a new nested
        // scroll is accepted.
        nestedScrollTarget = null
        hasScrolled = false
        overscrolled = false
    }

    interface ScrollStateChangeListener
}

// The player page is refreshed when it becomes the settled main page.
private fun PlayerPagerFragment.onTabSelected() = refreshPlayerPage()
