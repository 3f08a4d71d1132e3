/*
 * Turns the end of the favorite animation into an actual favorite toggle, so the stored state
 * changes only after the animation has stopped playing.
 */
package app.factory.library.medialist

import android.animation.Animator
import app.player.helper.animation.AnimationCancel
import app.player.helper.animation.AnimationEnd
import app.player.helper.animation.AnimationEvent
import com.code.domain.app.model.MediaData

internal class AnimationResultHandler(
    private val fragment: MediaListFragment,
    private val mediaData: MediaData
) : (AnimationEvent<out Animator>) -> Unit {

    override fun invoke(animationEvent: AnimationEvent<out Animator>) {
        // A cancelled animation counts as finished, so the toggle still happens when the animation
        // is interrupted.
        if (animationEvent is AnimationEnd || animationEvent is AnimationCancel) {
            fragment.mediaManager.get().getOrCreate().toggleFavorite(
              fragment.mainViewModel,
              this.mediaData,
              false
            )
        }
    }
}
