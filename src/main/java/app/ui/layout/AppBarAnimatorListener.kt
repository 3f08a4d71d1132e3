/*
 * On each frame, scales the behaviour's zoomView by the animated value and moves the layout's
 * bottom in a straight line from maxBottom toward minBottom.
 */
package app.ui.layout

import android.animation.ValueAnimator
import com.code.app.view.custom.AppBarZoomBehavior
import com.google.android.material.appbar.AppBarLayout
import androidx.core.view.ViewCompat

class AppBarAnimatorListener(
    private val behavior: AppBarZoomBehavior,
    private val layout: AppBarLayout
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val scale = animation.animatedValue as Float
        ViewCompat.setScaleX(behavior.zoomView, scale)
        behavior.zoomView.scaleY = scale
        // With maxBottom 800, minBottom 600 and fraction 0.25, bottom is 800 - 0.25 × 200 = 750.
        // toInt truncates any fraction.
        layout.bottom = (
            behavior.maxBottom - animation.animatedFraction * (
                behavior.maxBottom -
                    behavior.minBottom
                )
            ).toInt()
    }

}
