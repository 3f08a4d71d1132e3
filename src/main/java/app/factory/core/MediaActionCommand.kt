/*
 * Player listener that runs its stored action once playback ends, as skip back, play toggle, skip
 * next or favorite toggle. It then unregisters itself, so it fires at most once.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.cast.player.PlaybackController
import app.cast.player.PlayerListenerAdapter

class MediaActionCommand(
    private val action: String,
) : PlayerListenerAdapter() {
    override fun onEnded() {
        // An unknown action string does nothing, but the listener is still removed.
        when (action) {
            "com.flowiemusic.tiles.mp3.player.magictiles.ACTION_BACK" -> MusicPlayerHelper.skipPrevious()
            "com.flowiemusic.tiles.mp3.player.magictiles.ACTION_PlAY" -> MusicPlayerHelper.togglePlay(null)
            "com.flowiemusic.tiles.mp3.player.magictiles.ACTION_NEXT" -> MusicPlayerHelper.skipNext()
            "com.flowiemusic.tiles.mp3.player.magictiles.ACTION_FAVORITE" -> MusicPlayerHelper.toggleFavorite()
        }

        (MusicPlayerHelper.player as PlaybackController).removeListener(this)
    }
}
