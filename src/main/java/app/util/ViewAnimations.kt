package app.util

import android.animation.TimeInterpolator
import android.view.View
import app.utils.rating.ui.AnimatorActionListener1
import app.utils.rating.ui.AnimatorActionListener2
import app.utils.rating.ui.animatorResetAction
import app.utils.rating.ui.animatorResetTask

/**
 * Animates the view's alpha up to alpha (fully opaque by default). The actions run on the
 * animator's start, repeat, cancel and end; the view's visibility is left to the caller.
 */
fun View.fadeIn(
    duration: Long = 300L,
    startDelay: Long = 0L,
    alpha: Float = 1f,
    interpolator: TimeInterpolator? = null,
    onStart: (() -> Unit)? = null,
    onRepeat: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
) {
    val animator = animate().alpha(alpha).setDuration(duration).setStartDelay(startDelay)
    interpolator?.let { animator.interpolator = it }
    animator.setListener(
        AnimatorActionListener1(
            animator.animatorResetAction(), animator, alpha, duration, startDelay,
            onRepeat, onEnd, onCancel, onStart
        )
    )
    animator.start()
}

/**
 * Animates the view's alpha down to alpha (fully transparent by default). The actions run on the
 * animator's start, repeat, cancel and end; the view's visibility is left to the caller.
 */
fun View.fadeOut(
    duration: Long = 300L,
    startDelay: Long = 0L,
    alpha: Float = 0f,
    interpolator: TimeInterpolator? = null,
    onStart: (() -> Unit)? = null,
    onRepeat: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
) {
    val animator = animate().alpha(alpha).setDuration(duration).setStartDelay(startDelay)
    interpolator?.let { animator.interpolator = it }
    animator.setListener(
        AnimatorActionListener2(
            animator.animatorResetTask(), animator, alpha, duration, startDelay,
            onRepeat, onEnd, onCancel, onStart
        )
    )
    animator.start()
}
