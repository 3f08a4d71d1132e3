// Stand-in for cachapa's ExpandableLayout (not served here): a small replacement with the members this app calls.
package net.cachapa.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

/**
 * A frame that shows its content at full height when expanded and at zero height when collapsed,
 * animating the height in between.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var animator: ValueAnimator? = null
    var duration: Int = 300

    /** 0 is collapsed, 1 is expanded. */
    var expansion: Float = 0f
        private set(value) {
            if (field == value) return
            field = value
            visibility = if (value == 0f) View.GONE else View.VISIBLE
            requestLayout()
        }

    /**
     * Starts collapsed whatever the XML says: this stub reads no attributes, while cachapa's
     * layout takes el_expanded and el_duration from them.
     */
    init {
        visibility = View.GONE
    }

    val isExpanded: Boolean
        get() = expansion == 1f || animator != null && targetExpansion == 1f

    private var targetExpansion = 0f

    fun setExpanded(expand: Boolean, animate: Boolean) {
        if (expand == isExpanded) return
        val target = if (expand) 1f else 0f
        targetExpansion = target
        animator?.cancel()
        animator = null
        if (animate) {
            animator = ValueAnimator.ofFloat(expansion, target).apply {
                duration = this@ExpandableLayout.duration.toLong()
                interpolator = DecelerateInterpolator()
                addUpdateListener { expansion = it.animatedValue as Float }
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        if (animator === animation) animator = null
                    }
                })
                start()
            }
        } else {
            expansion = target
        }
    }

    fun setExpanded(expand: Boolean) = setExpanded(expand, true)

    fun expand() = setExpanded(true, true)

    fun collapse() = setExpanded(false, true)

    fun expand(animate: Boolean) = setExpanded(true, animate)

    fun collapse(animate: Boolean) = setExpanded(false, animate)

    fun toggle() = setExpanded(!isExpanded, true)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = measuredHeight
        // Only height is scaled here; the library's layout also has a horizontal orientation that
        // scales width instead.
        val expanded = Math.round(height * expansion)
        setMeasuredDimension(measuredWidth, expanded)
    }
}
