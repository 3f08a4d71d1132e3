/*
 * Feeds each animated Float into the CircularProgressBar. In indeterminate mode the value goes
 * through b and then sets a start angle through c; otherwise it sets progress. Values that are not
 * Float are ignored.
 */
package app.ui.progress

import android.animation.ValueAnimator
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class ProgressAnimatorListener(@JvmField val progressBar: CircularProgressBar) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as? Float
        if (value != null) {
            if (progressBar.indeterminateMode) {
                CircularProgressBar.b(progressBar, value)
            } else {
                progressBar.progress = value
            }

            if (progressBar.indeterminateMode) {
                // Maps a 0–100 value to degrees: 50 gives 180, so c receives 270 plus or minus
                // 180, depending on e(E).
                val progress = value * 360 / 100
                CircularProgressBar.c(progressBar, 270f + if (progressBar.e(progressBar.E)) progress else -progress)
            }
        }
    }
}
