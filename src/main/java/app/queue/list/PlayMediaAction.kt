package app.queue.list

import app.factory.core.CastQueueCallback
import app.factory.core.MusicPlayerHelper
import app.notification.CoroutineUtils
import com.code.domain.app.model.MediaData
import d3.g0.t0

/**
 * Holds the fragment, position and media item so playback can be started later as a plain
 * callback.
 */
class PlayMediaAction(
    private val fragment: QueueFragment,
    private val position: Int,
    private val mediaData: MediaData
) : Function0<Unit> {

    override fun invoke() {
        val musicPlayerHelper = MusicPlayerHelper.P
        val mediaQueue = CoroutineUtils.j(mediaData)
        musicPlayerHelper.u(null)
        // The same mediaQueue instance is passed directly and inside the CastQueueCallback.
        musicPlayerHelper.n(
            fragment,
            mediaQueue,
            CastQueueCallback(
                mediaQueue,
                t0.s0(true),
                position,
                null
            )
        )
    }

}
