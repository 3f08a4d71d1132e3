package app.cast.player

import e3.v.b.c.i3.j1

internal class ConcatenatingPrepareTask(
        private val phoneLocal: Boolean,
        private val shuffleOrder: j1,
        private val windowIndex: Int,
        private val session: PlaybackController
) : Runnable {
    override fun run() {
        // A null exoPlayer skips only y0. Any throwable is logged and never rethrown.
        try {
            session.exoPlayer?.y0(phoneLocal)
            session.concatenatingMediaSource.O(shuffleOrder)
            // Position left unset
            session.prepareAt(windowIndex, -9223372036854775807L, true)
        } catch (e: Throwable) {
            s3.a.d.d.d(e)
        }
    }

}
