/*
 * Forwards animator lifecycle events to optional callbacks, running resetTask first on cancel and
 * on end, with no reset on start or repeat.
 */
package app.utils.rating.ui

import android.animation.Animator
import android.view.ViewPropertyAnimator

internal class AnimatorActionListener2(
    private val resetTask: () -> Unit,
    animator: ViewPropertyAnimator,
    float: Float,
    long1: Long,
    long2: Long,
    private val onRepeatAction: (() -> Unit)?,
    private val onEndAction: (() -> Unit)?,
    private val onCancelAction: (() -> Unit)?,
    private val onStartAction: (() -> Unit)?
) : Animator.AnimatorListener {

    override fun onAnimationCancel(
        animator: Animator
    ) {
        // Android's Animator follows a cancel with an end event, so cancelling runs resetTask
        // twice, each time before its callback.
        resetTask()
        onCancelAction?.invoke()
    }

    override fun onAnimationEnd(
        animator: Animator
    ) {
        resetTask()
        onEndAction?.invoke()
    }

    override fun onAnimationRepeat(
        animator: Animator
    ) {
        onRepeatAction?.invoke()
    }

    override fun onAnimationStart(
        animator: Animator
    ) {
        onStartAction?.invoke()
    }
}
