/*
 * Adapts animator events to two optional lambdas: ending runs endAction and cancelling runs
 * cancelAction, while start and repeat are ignored and a null lambda is skipped.
 */
package app.cast.player

import android.animation.Animator

internal class AnimatorCallbacks(private val endAction: (() -> Unit)?,
                                 private val cancelAction: (() -> Unit)?) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        endAction?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelAction?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
