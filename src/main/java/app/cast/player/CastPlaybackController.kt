/*
 * Control dispatcher that, while casting is true, wraps stop, previous, next, pause and resume,
 * and seeks to another window in a volume fade on the shared PlaybackController. It passes the
 * player change to fadeVolume instead of running it at once, and tells listeners PAUSED before the
 * faded transitions. With casting false, each call goes straight to the player. Every overridden
 * dispatch method returns true.
 */
package app.cast.player

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.BasePlayer
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Timeline
import unnamed.ToggleAction

class CastPlaybackController : DefaultControlDispatcher {
    val session: PlaybackController
    /**
     * Fade length in milliseconds, used by every fadeVolume call made here.
     */
    val switchDelayMs: Long = 500L
    /**
     * Starts true; only the first constructor overrides it, so the second constructor keeps fades
     * on.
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

    override fun dispatchStop(player: Player, reset: Boolean): Boolean {
        return if (casting) {
            // Listeners hear PAUSED before the fade begins; the stop itself is handed to
            // fadeVolume as a ToggleAction.
            session.listeners.forEach { it.onStateChanged(PlaybackState.PAUSED) }
            session.fadeVolume(0f, true, switchDelayMs,
                    null, ToggleAction(1,this, player, reset))
            true
        } else {
            player.stop(reset)
            true
        }
    }

    /**
     * Keeps the player's current getPlayWhenReady() value as playWhenReady.
     */
    override fun dispatchSeekTo(player: Player, windowIndex: Int, positionMs: Long): Boolean {
        return seekToWindow(player, windowIndex, positionMs, player.playWhenReady)
    }

    override fun dispatchPrevious(player: Player): Boolean {
        if (casting) {
            session.listeners.forEach { it.onStateChanged(PlaybackState.PAUSED) }
            // Previous and next share this shape: fade to 0, then in the passed lambda change
            // windows and fade back to 1.
            session.fadeVolume(0f, true, switchDelayMs,
                    null) { seekToPreviousWindow(player); session.fadeVolume(1f, true, switchDelayMs) }
        } else {
            seekToPreviousWindow(player)
        }
        return true
    }

    override fun dispatchNext(player: Player): Boolean {
        if (casting) {
            session.listeners.forEach { it.onStateChanged(PlaybackState.PAUSED) }
            session.fadeVolume(0f, true, switchDelayMs,
                    null) { super.dispatchNext(player); session.fadeVolume(1f, true, switchDelayMs) }
        } else {
            super.dispatchNext(player)
        }
        return true
    }

    override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
        if (casting) {
            // Volume is forced to 0 before fading to 1, so resumed playback starts silent.
            // suppressPlayback is cleared before setPlayWhenReady is called.
            if (playWhenReady) {
                session.suppressPlayback = false
                player.setPlayWhenReady(playWhenReady)
                session.fadeVolume(0f)
                session.fadeVolume(1f, true, switchDelayMs)
            } else {
                session.run {
                    // Pause sets suppressPlayback first, and the lambda passed as fadeVolume's
                    // fourth argument clears it again.
                    suppressPlayback = true
                    listeners.forEach { it.onStateChanged(PlaybackState.PAUSED) }
                    session.fadeVolume(0f, true, switchDelayMs, { session.suppressPlayback = false },
                            ToggleAction(0,this@CastPlaybackController, player, playWhenReady))
                }
            }
            return true
        }
        player.setPlayWhenReady(playWhenReady)
        return true
    }

    fun seekToWindow(player: Player, windowIndex: Int, positionMs: Long, playWhenReady: Boolean): Boolean {
        // Only a window change while casting fades; a seek within the current window, such as
        // window 2 to window 2 at 30000 ms, runs at once.
        if (player.currentWindowIndex != windowIndex && casting) {
            session.fadeVolume(0f, true, switchDelayMs,
                    null, SeekAction(this, player, windowIndex, positionMs, playWhenReady))
            return true
        }

        // playWhenReady is applied before the seek, and only when it differs from the player's
        // current value.
        if (player.playWhenReady != playWhenReady) {
            player.setPlayWhenReady(playWhenReady)
        }
        player.seekTo(windowIndex, positionMs)
        return true
    }

    /**
     * Moves the player on to its next window the plain way, without the casting fade (SwitchLambda0
     * kind 2 fades the volume back in afterwards).
     */
    fun replacePlayer(player: Player) {
        super.dispatchNext(player)
    }

    fun seekToPreviousWindow(player: Player) {
        val timeline: Timeline = player.currentTimeline
        // With an empty timeline or an ad playing, nothing happens.
        if (!timeline.isEmpty && !player.isPlayingAd) {
            val windowIndex: Int = player.currentWindowIndex
            val previousWindowIndex: Int = (player as BasePlayer).previousWindowIndex
            // The playback position is not consulted: a previous window is always used when one
            // exists, and -1 (none, e.g. the first item without repeat) restarts the current
            // window at 0.
            if (previousWindowIndex != -1) {
                // Position left unset
                player.seekTo(previousWindowIndex, -9223372036854775807L)
            } else {
                player.seekTo(windowIndex, 0)
            }
        }
    }
}
