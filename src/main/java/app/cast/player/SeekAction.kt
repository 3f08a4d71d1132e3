package app.cast.player

import d3.g0.t0
import e3.v.b.c.c2 as Player

class SeekAction(
    private val controller: CastPlaybackController,
    private val player: Player,
    private val windowIndex: Int,
    private val positionMs: Long,
    private val playWhenReady: Boolean,
) : Function0<Unit> {

    /**
     * Seeks first, then changes playWhenReady only when it differs; full volume is restored only
     * when playing.
     */
    override fun invoke() {
        player.w0(windowIndex, positionMs);
        if (player.x0() != playWhenReady) {
            player.E0(playWhenReady);
        }

        if (playWhenReady) {
            // Restores full volume on the controller's session.
            t0.U1(controller.session, 1.0f, true, controller.switchDelayMs, null, null, 24, null)
        }
    }

}
