/*
 * Plays one media item from the queue screen. It builds a one-item list, calls u(null) on the
 * shared helper, then passes the fragment, that list and a cast callback to n. The cast callback
 * carries the server address and the row position.
 */
package app.queue.list

import core.utils.getServerIp
import app.factory.core.CastQueueCallback
import com.code.app.factory.core.MusicPlayerHelper
import com.code.domain.app.model.MediaData

class PlayMediaAction(
    private val fragment: QueueFragment,
    private val position: Int,
    private val mediaData: MediaData
) : Function0<Unit> {

    override fun invoke() {
        val musicPlayerHelper = MusicPlayerHelper.P
        // The same list instance goes to both n and the callback.
        val mediaQueue = mutableListOf(mediaData)
        musicPlayerHelper.u(null)
        musicPlayerHelper.n(
            fragment,
            mediaQueue,
            CastQueueCallback(
                mediaQueue,
                getServerIp(true),
                position,
                null
            )
        )
    }

}
