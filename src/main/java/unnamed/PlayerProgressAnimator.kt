/*
 * Drives the player's time bar from an Int animator: each frame sets the bar's width to the
 * animated value and fades the progress container in step, with alpha taken as a share of
 * fullWidth.
 */
package unnamed

import android.animation.ValueAnimator
import com.code.app.view.main.player.PlayerView

class PlayerProgressAnimator(val kind: Int, val fullWidth: Int, val playerView: Any) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = animator.animatedValue as Int
                (playerView as PlayerView).apply {
                    // Kind 0 lags the fade by 50, so with fullWidth 300 a value of 50 gives alpha
                    // 0 and 200 gives 0.5.
                    progressContainer.alpha = (value - 50) * 1f / fullWidth
                    timeBar.layoutParams.width = value
                    // Changing layoutParams alone does not re-measure the view, so a layout pass
                    // is requested each frame.
                    timeBar.requestLayout()
                }
            }
            1 -> {
                val value = animator.animatedValue as Int
                (playerView as PlayerView).apply {
                    // Kind 1 uses the value directly, so 150 of 300 gives alpha 0.5.
                    progressContainer.alpha = value * 1f / fullWidth
                    timeBar.layoutParams.width = value
                    timeBar.requestLayout()
                }
            }
            else -> throw KotlinNullPointerException()
        }
    }
}
