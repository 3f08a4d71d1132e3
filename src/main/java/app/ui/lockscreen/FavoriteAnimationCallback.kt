/*
 * Reacts to the favorite animation ending or being cancelled, so an interrupted animation still
 * commits. It tells the repository that favorites changed, then updates the lock-screen activity
 * with the item's favorite flag as read at that moment.
 */
package app.ui.lockscreen

import android.animation.Animator
import app.factory.core.MediaRepository
import app.player.helper.animation.AnimationCancel
import app.player.helper.animation.AnimationEnd
import app.player.helper.animation.AnimationEvent
import com.code.app.view.lockscreen.LockScreenPlayerActivity
import com.code.domain.app.model.MediaData

class FavoriteAnimationCallback(
    private val activity: LockScreenPlayerActivity,
    private val mediaData: MediaData,
) :
    (AnimationEvent<out Animator?>) -> Unit {
    override fun invoke(event: AnimationEvent<out Animator?>) {
        if (event is AnimationEnd || event is AnimationCancel) {
            MediaRepository.instance.markFavoriteChanged()
            LockScreenPlayerActivity.updateFavorite(activity, mediaData.isFavorite)
        }
    }
}
