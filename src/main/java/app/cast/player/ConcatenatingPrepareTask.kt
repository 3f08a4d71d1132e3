package app.cast.player

import com.google.android.exoplayer2.source.ShuffleOrder
import app.logging.Timber

internal class ConcatenatingPrepareTask(
        private val phoneLocal: Boolean,
        private val shuffleOrder: ShuffleOrder,
        private val windowIndex: Int,
        private val session: PlaybackController
) : Runnable {
    override fun run() {
        // A null exoPlayer skips only setShuffleModeEnabled. Any throwable is logged and never rethrown.
        try {
            session.exoPlayer?.setShuffleModeEnabled(phoneLocal)
            session.concatenatingMediaSource.setShuffleOrder(shuffleOrder)
            // Position left unset
            session.prepareAt(windowIndex, -9223372036854775807L, true)
        } catch (e: Throwable) {
            Timber.error(e)
        }
    }

}
