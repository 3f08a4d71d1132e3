/*
 * On attach, it shows the playing animation only for the current item while playback is active,
 * and the paused animation otherwise. Both are skipped in demo or edit mode. On detach, it hides
 * the progress.
 */
package app.player.pager

import android.view.View
import app.cast.player.PlaybackController
import app.factory.core.MediaRepository
import com.code.app.view.main.player.PlayerView

class PlayerViewAttachListener(private val playerView: PlayerView) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View?) {
        if (!playerView.demoMode && !playerView.isInEditMode) {
            if (playerView.position == MediaRepository.Companion.currentIndex() && (MediaRepository.Companion.player() as PlaybackController).isPlaybackActive()) {
                playerView.showPlayingAnimation()
            } else {
                playerView.showPausedAnimation()
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View?) {
        // This runs even in demo or edit mode.
        playerView.hideProgressWithDefault()
    }
}
