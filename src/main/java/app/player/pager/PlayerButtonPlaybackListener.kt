/*
 * Refreshes one player button from playback events, and each event only touches the button whose
 * id matches it. State changes reselect the play/pause button, repeat mode changes refresh the
 * repeat button, and the end event refreshes the shuffle button. Video size changes refresh any
 * button.
 */
package app.player.pager

import app.cast.player.PlaybackState
import app.cast.player.PlayerListenerAdapter
import com.code.app.view.main.player.PlayerButton
import com.flowiemusic.tiles.mp3.player.magictiles.R

class PlayerButtonPlaybackListener(private val playerButton: PlayerButton) : PlayerListenerAdapter() {

    override fun onVideoSizeChanged(width: Int, height: Int) {
        playerButton.refreshState()
    }

    override fun onStateChanged(playbackState: PlaybackState) {
        if (playerButton.id == R.id.ibPlayPause) {
            playerButton.updateSelected()
        }
    }

    override val playWhenReady: Boolean get() {
        return false
    }

    /**
     * 0 selects the repeat check and 1 the shuffle check; any other value, or a button whose id
     * does not match, does nothing.
     */
    fun onModeChanged(state: Int) {
        if (state == 0 && playerButton.id == R.id.ibRepeat) {
            playerButton.refreshRepeat()
        } else if (state == 1 && playerButton.id == R.id.ibShuffle) {
            playerButton.refreshShuffle()
        }
    }

    // Repeat changes arrive as onRepeatModeChanged; a shuffle change reloads the queue and ends
    // with onEnded.
    override fun onRepeatModeChanged(repeatMode: Int) = onModeChanged(0)

    override fun onEnded() = onModeChanged(1)
}
