/*
 * Runs after QueueRefreshCallback refreshes the queue. It inserts the stored result, not the list
 * it receives, from the parent fragment and reports through PlaybackMessageCallback with code 2.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaData
import unnamed.PlaybackMessageCallback

class QueueInsertCallback(
    private val queueRefresh: QueueRefreshCallback,
    private val result: List<MediaData>
) : (List<MediaData>) -> Unit {
    /** The owner the shared PlaybackMessageCallback reaches (as this$0). */
    @JvmField val `this$0` = queueRefresh
    override fun invoke(list: List<MediaData>) {

        MusicPlayerHelper.insertIntoQueue(
            queueRefresh.parent,
            result,
            PlaybackMessageCallback(2, this)
        )
    }
}
