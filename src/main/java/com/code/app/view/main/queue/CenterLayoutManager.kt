/*
 * A vertical LinearLayoutManager whose smooth scrolls end with the target item centred in the
 * list, rather than snapped to an edge. smoothScrollToPosition creates a fresh
 * CenterSmoothScroller for each call and hands it the target position.
 */
package com.code.app.view.main.queue

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller

class CenterLayoutManager : LinearLayoutManager {
    constructor(context: Context?) : super(context, VERTICAL, false)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The snap preference is ignored; it always centres.
     */
    class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        // Scroll offset that puts the view's center on the box's center
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // For example, a view spanning 100..200 has centre 150, and a box spanning 0..1000 has
            // centre 500. The result is 350, moving the view 350 px toward the end. Integer
            // division truncates odd sizes.
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            return boxCenter - viewCenter
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
