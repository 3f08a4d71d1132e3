/*
 * Forwards playback events to one player page. Errors refresh it if it is current, and state
 * changes set the buffering flag and play state. Video size changes pass only the height on.
 */
package app.player.pager

import app.cast.player.PlaybackState
import app.cast.player.PlayerListenerAdapter
import com.code.app.view.main.player.PlayerView

class PlayerViewPlaybackListener(private val playerView: PlayerView) : PlayerListenerAdapter() {

    override fun onError(error: Throwable?) {
        playerView.refreshIfCurrent()
    }


    override fun onProgress(position: Long, duration: Long) {
        // PlayerViewTimeBarListener sets seeking during a scrub, so player progress does not
        // overwrite the scrub preview.
        if (!playerView.seeking) {
            playerView.updateProgressWithDefault(position, duration)
        }
    }

    override fun onStateChanged(playbackState: PlaybackState) {
        if (playbackState != PlaybackState.BUFFERING) {
            playerView.setBufferingFromStatic(false)
            playerView.refreshPlayState()
            if (playbackState == PlaybackState.PLAYING) {
                // Only the PLAYING state checks for a changed duration.
                playerView.updateDurationIfChanged()
            }
        } else {
            playerView.setBufferingFromStatic(true)
        }

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        playerView.onPlaybackChanged(height)
    }
}
