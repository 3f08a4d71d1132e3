/*
 * Handles the result of a Cast queue load. On success, items appended to the controller queue
 * beyond the loaded snapshot go to insertCastItems; with a snapshot of 3 and a queue of 5, the
 * last 2 are sent. On failure, every listener receives a MediaException with the status message or
 * "Cast error".
 */
package app.cast.player

import app.media.error.MediaException
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

internal class QueueResultCallback(
        private val session: PlaybackController,
        private val queue: List<*>
) : ResultCallback<Status> {
    override fun onResult(status: Status) {
        if (status.isSuccess) {
            if (queue.size < session.mediaQueue.size) {
                session.insertCastItems(session.mediaQueue.takeLast(session.mediaQueue.size - queue.size), null)
            }
        } else {
            val details = status.statusMessage ?: "Cast error"
            val error = MediaException(Exception(details))
            session.listeners.forEach {
                it.onError(error)
            }
        }
    }
}
