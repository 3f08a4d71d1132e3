/*
 * Forwards animator lifecycle events to optional callbacks, running the supplied reset lambda
 * before the cancel and end callbacks but not on start or repeat.
 */
package app.utils.rating.ui

import android.animation.Animator
import android.view.ViewPropertyAnimator

internal class AnimatorActionListener1(
    private val resetAction: () -> Unit,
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
        // Android's Animator reports a cancel followed by an end, so a cancelled run calls
        // resetAction and onCancelAction, then resetAction and onEndAction.
        resetAction()
        onCancelAction?.invoke()
    }

    override fun onAnimationEnd(
        animator: Animator
    ) {
        resetAction()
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
