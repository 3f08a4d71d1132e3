/*
 * Fixes the visibility animation length at 500 for every subclass, passing the visibility and both
 * flags unchanged to animateVisibility.
 */
package app.view.anim

import android.content.Context
import android.util.AttributeSet

abstract class AnimatedView(context: Context, attributes: AttributeSet): BaseAnimatedView(context, attributes) {
    override fun setVisibilityAnimated(visibility: Int, animate: Boolean, immediate: Boolean) {
        super.animateVisibility(visibility, animate, immediate, 500)
    }
}
