/*
 * Handles the result of loading media to queue. When refresh is set, a non-null list is appended
 * via performAction with a QueueAppendCallback; otherwise it is queued through
 * MusicPlayerHelper.queueMedia with a PlaybackMessageCallback. A null list shows an error toast.
 * Afterwards the optional callback gets the error, directly for local media or through a
 * ReceivedMediaHandler when any requested item is a cloud file.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper
import unnamed.ReceivedMediaHandler
import unnamed.PlaybackMessageCallback

import app.view.base.BaseFragment
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.jvm.internal.Lambda

class MediaQueueCallback(
    private val actions: MediaActions,
    private val refresh: Boolean,
    val parent: BaseFragment,
    private val mediaList: List<MediaData>,
    val callback: ((Throwable?) -> Unit)?
) : Lambda<Unit>(2), Function2<List<MediaData>?, Throwable?, Unit> {
    /** The owner the shared PlaybackMessageCallback reaches (as this$0). */
    @JvmField val `this$0` = actions
    override fun invoke(
        list: List<MediaData>?,
        e: Throwable?
    ) {
        if (list != null) {
            if (refresh) {
                MusicPlayerHelper.performAction(
                    block = QueueAppendCallback(this, list)
                )
            } else {
                MusicPlayerHelper.queueMedia(
                    parent,
                    list,
                    PlaybackMessageCallback(8, this)
                )
            }
        } else {
            MediaActions.showToast(
                actions,
                R.string.error_queueing
            )
        }
        // The cloud check uses the requested mediaList, not the returned list, so it still runs
        // after a failed load.
        if (mediaList.any { s: MediaData -> s.isCloudFile }) {
            MusicPlayerHelper.performAction(
                block = ReceivedMediaHandler(1, this, e)
            )
        } else callback?.invoke(e)
    }
}
