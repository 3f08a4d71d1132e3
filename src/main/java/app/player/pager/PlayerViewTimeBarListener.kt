/*
 * Drives scrubbing on a player page's time bar. Scrub start sets the view's seeking flag, and
 * moves preview the position against the player's duration. On stop, it seeks the player unless
 * the scrub was cancelled, then clears the flag.
 */
package app.player.pager

import app.cast.player.PlaybackController
import app.factory.core.MediaRepository
import com.code.app.view.main.player.PlayerView
import com.google.android.exoplayer2.ui.TimeBar

class PlayerViewTimeBarListener(private val playerView: PlayerView) : TimeBar.OnScrubListener {
    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        playerView.updateProgressWithDefault(position, (MediaRepository.Companion.player() as PlaybackController).getDuration())
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        if (!canceled) {
            (MediaRepository.Companion.player() as PlaybackController).seekTo(position)
        }
        // The flag is cleared even when the scrub was cancelled.
        playerView.seeking = false
    }

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        playerView.seeking = true
    }
}
