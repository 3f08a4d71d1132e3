/*
 * Animator listener for a player page's progress container. At the start it sets the time bar to
 * the live playback position if this page is the current item, and to 0 otherwise. At the end it
 * labels the progress button with the time left or the full song length, refreshes the progress
 * drawable and removes the container.
 */
package app.player.pager

import android.animation.Animator
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.cast.player.PlaybackController
import app.factory.core.MediaRepository
import app.util.TimeFormat
import com.code.app.view.main.player.PlayerView
import com.google.android.exoplayer2.ui.DefaultTimeBar

class PlayerViewAnimatorListener(private val playerView: PlayerView, index: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        (playerView.findCachedViewById(ViewIds.timeBar) as DefaultTimeBar).setPosition(if (playerView.position == MediaRepository.Companion.currentIndex()) (MediaRepository.Companion.player() as PlaybackController).getCurrentPosition() else 0L)
    }

    override fun onAnimationEnd(animation: Animator) {
        (playerView.findCachedViewById(ViewIds.btnProgress) as Button?)?.apply {
            text = if (playerView.position == MediaRepository.Companion.currentIndex()) {
                // The time left is duration minus position, so 200000 - 50000 gives 150000 ms to
                // format.
                TimeFormat.formatDuration((MediaRepository.Companion.player() as PlaybackController).getDuration() - (MediaRepository.Companion.player() as PlaybackController).getCurrentPosition())
            } else {
                // A page that is not the current item shows its song's full length.
                TimeFormat.formatDuration(playerView.mediaData.songDuration)
            }
        }
        playerView.updateProgressDrawable(true)
        (playerView.findCachedViewById(ViewIds.progressContainer) as LinearLayout).visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
