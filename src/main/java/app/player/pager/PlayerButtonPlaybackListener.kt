package app.player.pager

import app.cast.player.PlaybackState
import app.cast.player.PlayerListenerAdapter
import com.code.app.view.main.player.PlayerButton
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * Several buttons share this listener type, and each callback acts only for the button whose id
 * matches.
 */
class PlayerButtonPlaybackListener(private val playerButton: PlayerButton) : PlayerListenerAdapter() {

    override fun onVideoSizeChanged(width: Int, height: Int) {
        playerButton.refreshState()
    }

    override fun onStateChanged(playbackState: PlaybackState) {
        if (playerButton.id == R.id.ibPlayPause) {
            playerButton.updateSelected()
        }
    }

    override fun getPlayWhenReady(): Boolean {
        // Reports false whatever the actual player state is.
        return false
    }

    override fun onModeChanged(state: Int) {
        // Mode 0 refreshes repeat and mode 1 refreshes shuffle; any other value is ignored.
        if (state == 0 && playerButton.id == R.id.ibRepeat) {
            playerButton.refreshRepeat()
        } else if (state == 1 && playerButton.id == R.id.ibShuffle) {
            playerButton.refreshShuffle()
        }
    }
}
