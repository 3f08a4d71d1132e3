/*
 * An animation listener that toggles the favorite state of one media item through the fragment's
 * media manager once its animation stops.
 */
package app.factory.library.listdetails

import android.animation.Animator
import app.player.helper.animation.AnimationCancel
import app.player.helper.animation.AnimationEnd
import app.player.helper.animation.AnimationEvent
import com.code.domain.app.model.MediaData

class MediaDataActionHandler(
        private val fragment: ListDetailsFragment,
        private val mediaData: MediaData
) : kotlin.Function1<AnimationEvent<out Animator>, Unit> {

    override fun invoke(event: AnimationEvent<out Animator>) {
        // Both end and cancel trigger the toggle, so the change still happens when the animation
        // is interrupted. All other events are ignored.
        if (event is AnimationEnd || event is AnimationCancel) {
            fragment.mediaManager.get().getOrCreate().toggleFavorite(
                    fragment.mainViewModel, mediaData, false
            )
        }
    }
}
