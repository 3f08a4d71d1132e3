/*
 * Keeps the mini player's circular progress bar and play state in step with playback events.
 * Progress events set the bar's maximum and value. BUFFERING switches the bar to indeterminate
 * mode, and any other state turns that mode off and updates the playing state.
 */
package app.player.pager

import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.cast.player.PlaybackState
import app.cast.player.PlayerListenerAdapter
import com.code.app.view.main.player.MiniPlayerView
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class MiniPlayerPlaybackListener(private val miniPlayerView: MiniPlayerView) : PlayerListenerAdapter() {

    override fun onProgress(position: Long, duration: Long) {
        (miniPlayerView.findCachedViewById(ViewIds.progressBar) as CircularProgressBar?)?.apply {
            // Both values become Floats, so position 30000 of duration 120000 fills a quarter of
            // the ring.
            progressMax = duration.toFloat()
            progress = position.toFloat()
        }
    }

    override fun onStateChanged(playbackState: PlaybackState) {
        if (playbackState != PlaybackState.BUFFERING) {
            val playerEvent = miniPlayerView.isPlayingState(playbackState)
            (miniPlayerView.findCachedViewById(ViewIds.progressBar) as CircularProgressBar?)?.apply {
                indeterminateMode = false
            }
            miniPlayerView.updatePlayingState(playerEvent)
        } else {
            (miniPlayerView.findCachedViewById(ViewIds.progressBar) as CircularProgressBar?)?.apply {
                indeterminateMode = true
            }
        }
    }
}
