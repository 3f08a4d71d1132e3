/*
 * Clears the zoom behaviour's isAnimating flag when the animator ends or is cancelled, so either
 * outcome counts as finished.
 */
package app.ui.layout

import android.animation.Animator
import com.code.app.view.custom.AppBarZoomBehavior

class AppBarAnimationListener(
    private val behavior: AppBarZoomBehavior
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        behavior.isAnimating = false
    }

    override fun onAnimationEnd(animation: Animator) {
        behavior.isAnimating = false
    }

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
