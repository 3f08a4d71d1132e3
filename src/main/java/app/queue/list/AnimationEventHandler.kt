/*
 * Reacts to animation events for one media item. When the animation ends or is cancelled, it asks
 * the fragment's media manager to toggle that item's favorite state through the main view model.
 */
package app.queue.list

import android.animation.Animator
import app.player.helper.animation.AnimationCancel
import app.player.helper.animation.AnimationEnd
import app.player.helper.animation.AnimationEvent
import com.code.domain.app.model.MediaData

class AnimationEventHandler(
    private val fragment: QueueFragment,
    private val media: MediaData
) : Function1<AnimationEvent<out Animator>, Unit> {

    override fun invoke(event: AnimationEvent<out Animator>) {
        if (event is AnimationEnd || event is AnimationCancel) {
            fragment.mediaManager.toggleFavorite(fragment.mainViewModel, media, false)
        }
    }

}
