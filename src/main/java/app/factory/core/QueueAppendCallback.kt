/*
 * When invoked, appends the stored result, not the list it receives, to the play queue from the
 * media queue's parent. It reports back through PlaybackMessageCallback with code 4.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaData
import unnamed.PlaybackMessageCallback

class QueueAppendCallback(
    private val mediaQueue: MediaQueueCallback,
    private val result: List<MediaData>
) : (List<MediaData>) -> Unit {
    /** The owner the shared PlaybackMessageCallback reaches (as this$0). */
    @JvmField val `this$0` = mediaQueue

    override fun invoke(list: List<MediaData>) {

        MusicPlayerHelper.appendToQueue(
            mediaQueue.parent,
            result,
            PlaybackMessageCallback(4, this)
        )
    }
}
