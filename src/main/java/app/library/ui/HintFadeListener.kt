/*
 * Chains a second animation onto one that has finished: the view fades to transparent over 300 ms,
 * starting one second later.
 */
package app.library.ui

// When the animation ends, fades the view out after a delay.
class HintFadeListener(val view: android.view.View): android.animation.Animator.AnimatorListener {
    override fun onAnimationStart(animation: android.animation.Animator) {}

    override fun onAnimationEnd(animation: android.animation.Animator) {
        with(view.animate()) {
            // Cancelling first stops any animation still running on the view, so its settings do
            // not mix with this fade.
            cancel()
            alpha(0f).setDuration(300L)
            setStartDelay(1000L)
            setListener(FadeOutListener())
            start()
        }
    }

    override fun onAnimationCancel(animation: android.animation.Animator) {}
    override fun onAnimationRepeat(animation: android.animation.Animator) {}
}
