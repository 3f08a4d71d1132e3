/*
 * When the mini player's animation ends, it sets the playing state from the player's current
 * playback state and only then registers the view's playback listener. Start, cancel and repeat do
 * nothing.
 */
package app.player.pager

import android.animation.Animator
import app.cast.player.PlaybackController
import app.factory.core.MediaRepository
import com.code.app.view.main.player.MiniPlayerView

class MiniPlayerAnimatorListener(private val view: MiniPlayerView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.updatePlayingState(view.isPlayingState((MediaRepository.Companion.player() as PlaybackController).getPlaybackState()))
        (MediaRepository.Companion.player() as PlaybackController).addListener(view.playbackListener)
    }

    /**
     * A cancelled animation never registers the playback listener.
     */
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
