package app.cast.player

import e3.v.b.c.c2
import e3.v.b.c.h0
import e3.v.b.c.l0
import e3.v.b.c.u2
import unnamed.ActionLambda
import unnamed.SwitchLambda0
import unnamed.ToggleAction

/**
 * While casting, each control sends PAUSED to listeners, fades volume to 0 over switchDelayMs and
 * passes a follow-up action to fadeVolume. Otherwise it acts on the player directly.
 */
class CastPlaybackController : l0 {
    val session: PlaybackController
    val switchDelayMs: Long = 500L
    /**
     * The second constructor leaves this true; only the first one sets it.
     */
    var casting: Boolean = true

    constructor(session: PlaybackController, initForcePlause: Boolean) : super() {
        this.session = session
        casting = initForcePlause
    }

    constructor(session: PlaybackController, fastForwardIncrementMs: Long, rewindIncrementMs: Long) :
            super(fastForwardIncrementMs, rewindIncrementMs) {
        this.session = session
    }

    override fun a(player: c2, playWhenReady: Boolean): Boolean {
        return if (casting) {
            session.listeners.forEach { it.onStateChanged(PlaybackState.PAUSED) }
            session.fadeVolume(0f, true, switchDelayMs,
                    null, ToggleAction(1,this, player, playWhenReady))
            true
        } else {
            player.z0(playWhenReady)
            true
        }
    }

    /**
     * Keeps the player's current x0() value as playWhenReady.
     */
    override fun b(player: c2, windowIndex: Int, positionMs: Long): Boolean {
        return seekToWindow(player, windowIndex, positionMs, player.x0())
    }

    override fun c(player: c2): Boolean {
        if (casting) {
            session.listeners.forEach { it.onStateChanged(PlaybackState.PAUSED) }
            session.fadeVolume(0f, true, switchDelayMs,
                    null, SwitchLambda0(2,this, player))
        } else {
            seekToPreviousWindow(player)
        }
        return true
    }

    override fun d(player: c2): Boolean {
        if (casting) {
            session.listeners.forEach { it.onStateChanged(PlaybackState.PAUSED) }
            session.fadeVolume(0f, true, switchDelayMs,
                    null, SwitchLambda0(1,this, player))
        } else {
            super.d(player)
        }
        return true
    }

    override fun e(player: c2, playWhenReady: Boolean): Boolean {
        if (casting) {
            // Volume is forced to 0 before fading to 1, so resumed playback starts silent.
            // suppressPlayback is cleared before E0 is called.
            if (playWhenReady) {
                session.suppressPlayback = false
                player.E0(playWhenReady)
                session.fadeVolume(0f)
                session.fadeVolume(1f, true, switchDelayMs)
            } else {
                session.run {
                    suppressPlayback = true
                    listeners.forEach { it.onStateChanged(PlaybackState.PAUSED) }
                    session.fadeVolume(0f, true, switchDelayMs, ActionLambda(1,this@CastPlaybackController),
                            ToggleAction(0,this@CastPlaybackController, player, playWhenReady))
                }
            }
            return true
        }
        player.E0(playWhenReady)
        return true
    }

    fun seekToWindow(player: c2, windowIndex: Int, positionMs: Long, playWhenReady: Boolean): Boolean {
        // Only a window change while casting is faded; a same-window seek happens at once.
        if (player.d() != windowIndex && casting) {
            session.fadeVolume(0f, true, switchDelayMs,
                    null, SeekAction(this, player, windowIndex, positionMs, playWhenReady))
            return true
        }

        if (player.x0() != playWhenReady) {
            player.E0(playWhenReady)
        }
        player.w0(windowIndex, positionMs)
        return true
    }

    fun seekToPreviousWindow(player: c2) {
        val timeline: u2 = player.g()
        if (!timeline.q() && !player.v0()) {
            val windowIndex: Int = player.d()
            val previousWindowIndex: Int = (player as h0).l()
            // With no previous window (-1), it restarts the current window at 0. The unset
            // position value is Long.MIN_VALUE + 1.
            if (previousWindowIndex != -1) {
                // Position left unset
                player.w0(previousWindowIndex, -9223372036854775807L)
            } else {
                player.w0(windowIndex, 0)
            }
        }
    }
}
