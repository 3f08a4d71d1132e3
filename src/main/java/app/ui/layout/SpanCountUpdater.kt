/*
 * Each time it is invoked, changes the span count of a staggered or plain grid layout manager. It
 * scales the count when multiply is set and factor isn't 1, otherwise adds factor, then clamps the
 * result to 1..10. Other layout managers are left alone.
 */
package app.ui.layout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.ceil

class SpanCountUpdater(private val layoutManager: RecyclerView.LayoutManager, private val factor: Float, private val multiply: Boolean) : () -> Unit {
    override fun invoke() {
        when (val lm = layoutManager) {
            is StaggeredGridLayoutManager -> {
                lm.requestSimpleAnimationsInNextLayout()
                val currentSpan = lm.spanCount
                // Factors above 1.75 fall back to 1.5, factors below 0.25 are raised to 0.25
                val newSpan = if (multiply && factor != 1f) {
                    ceil(currentSpan * if (factor > 1.75f) 1.5f else maxOf(0.25f, factor))
                } else {
                    currentSpan + factor
                }.toInt()
                val sanitizedSpan = newSpan.coerceIn(1, 10)
                if (sanitizedSpan != lm.spanCount) lm.setSpanCount(sanitizedSpan)
            }
            is GridLayoutManager -> {
                lm.requestSimpleAnimationsInNextLayout()
                val currentSpan = lm.spanCount
                val newSpan = if (multiply && factor != 1f) {
                    ceil(currentSpan * if (factor > 1.75f) 1.5f else maxOf(0.25f, factor))
                } else {
                    currentSpan + factor
                }.toInt()
                val sanitizedSpan = newSpan.coerceIn(1, 10)
                if (sanitizedSpan != lm.spanCount) lm.setSpanCount(sanitizedSpan)
            }
        }
    }
}
