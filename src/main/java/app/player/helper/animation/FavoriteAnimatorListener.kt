/*
 * Forwards each Animator callback to the optional callback as an AnimationEvent. When the
 * animation ends or is cancelled, it also removes the Lottie view from its container. The
 * cancelled flag limits removal and the terminal event to once, since Android calls onAnimationEnd
 * after onAnimationCancel.
 */
package app.player.helper.animation

import android.animation.Animator
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView

class FavoriteAnimatorListener(
    private val callback: ((AnimationEvent<Animator>) -> Unit)?,
    private val animationView: LottieAnimationView,
    private val container: ViewGroup
) : Animator.AnimatorListener {

    private var cancelled: Boolean = false

    override fun onAnimationRepeat(animation: Animator) {
        callback?.invoke(AnimationRepeat(animation))
    }

    override fun onAnimationEnd(animation: Animator) {
        // A detached view is skipped without removal or an event, so the callback never hears the
        // end.
        if (!animationView.isAttachedToWindow) {
            return
        }

        if (cancelled) {
            return
        }
        // Set before removal, so the onAnimationEnd that follows a cancel returns early and only
        // Cancel is reported.
        cancelled = true
        container.removeView(animationView)
        callback?.invoke(AnimationEnd(animation))
    }

    override fun onAnimationCancel(animation: Animator) {
        if (!animationView.isAttachedToWindow) {
            return
        }

        if (cancelled) {
            return
        }
        cancelled = true
        container.removeView(animationView)
        callback?.invoke(AnimationCancel(animation))
    }

    override fun onAnimationStart(animation: Animator) {
        callback?.invoke(AnimationStart(animation))
    }
}
