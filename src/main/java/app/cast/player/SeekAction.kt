/*
 * Seeks the player to a window and position when invoked, and changes playWhenReady only if it
 * differs. When playback should resume, it also calls the controller session's fadeVolume with
 * switchDelayMs.
 */
package app.cast.player

import com.google.android.exoplayer2.Player

class SeekAction(
    private val controller: CastPlaybackController,
    private val player: Player,
    private val windowIndex: Int,
    private val positionMs: Long,
    private val playWhenReady: Boolean,
) : Function0<Unit> {

    override fun invoke() {
        player.seekTo(windowIndex, positionMs);
        if (player.playWhenReady != playWhenReady) {
            player.setPlayWhenReady(playWhenReady);
        }

        if (playWhenReady) {
            // Restores full volume on the controller's session.
            controller.session.fadeVolume(1.0f, true, controller.switchDelayMs)
        }
    }

}
