/*
 * Handles the outcome of loading media to queue. With a result, it either refreshes the queue and
 * then inserts through QueueInsertCallback, or inserts at once. With no result, it shows an error
 * toast.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.view.base.BaseFragment
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import unnamed.PlaybackMessageCallback
import unnamed.ReceivedMediaHandler

class QueueRefreshCallback(
    val mediaActions: MediaActions,
    val refresh: Boolean,
    val parent: BaseFragment,
    val mediaList: List<MediaData>,
    val callback: ((Throwable?) -> Unit)?
) : (List<MediaData>?, Throwable?) -> Unit {
    /** The owner the shared PlaybackMessageCallback reaches (as this$0). */
    @JvmField val `this$0` = mediaActions
    override fun invoke(result: List<MediaData>?, error: Throwable?) {
        /* If there is a result, then its success */
        if (result != null) {

            if (refresh) {
                MusicPlayerHelper.refreshQueue(
                    callback = QueueInsertCallback(this, result)
                )
            } else {
                MusicPlayerHelper.insertIntoQueue(
                    parent,
                    result,
                    PlaybackMessageCallback(9, this)
                )
            }

        } else mediaActions.showToast(R.string.error_queueing)

        // Either way, completion continues here. If any original item is a cloud file, it goes
        // through another queue refresh to ReceivedMediaHandler; otherwise the callback gets the
        // error directly.
        if (mediaList.any { it.isCloudFile }) {
            MusicPlayerHelper.refreshQueue(callback = ReceivedMediaHandler(0, this, error))
        } else callback?.invoke(error)
    }
}
