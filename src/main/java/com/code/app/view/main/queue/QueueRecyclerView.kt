/*
 * A RecyclerView that lets a vertical drag through only when the list can still scroll that way.
 * dispatchTouchEvent records the finger's direction before the event reaches onTouchEvent.
 * onTouchEvent then reports a move as not consumed when the list is already at that end, unless
 * draggingChild is set.
 */
package com.code.app.view.main.queue

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class QueueRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    // -1 while the finger moves down, 1 while it moves up, 0 otherwise
    private var scrollDirection = 0
    /**
     * Set only on ACTION_DOWN, so direction is measured from the touch-down point, not the
     * previous move. For example, down at y=300 then a move at y=350 gives -1.
     */
    private var lastTouchY = Float.MIN_VALUE
    /**
     * Set from outside. While true, every move goes to RecyclerView regardless of direction.
     */
    var draggingChild = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scrollDirection = 0
                lastTouchY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                scrollDirection = when {
                    ev.y > lastTouchY -> -1
                    ev.y < lastTouchY -> 1
                    else -> 0
                }
            }
        }
        // Direction is recorded before super, so onTouchEvent already sees the current move's
        // direction.
        return super.dispatchTouchEvent(ev)
    }

    // Only consumes drag gestures while the list can still scroll in the drag direction
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Down means more content below, up means more above.
        val interceptDown = canScrollVertically(1)
        val interceptUp = canScrollVertically(-1)
        return when (event.actionMasked) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> super.onTouchEvent(event)
            MotionEvent.ACTION_MOVE -> {
                if (draggingChild.not()) {
                    when (scrollDirection) {
                        -1 -> interceptUp && super.onTouchEvent(event)
                        1 -> interceptDown && super.onTouchEvent(event)
                        else -> false
                    }
                } else super.onTouchEvent(event)
            }
            else -> super.onTouchEvent(event)
        }
    }
}
