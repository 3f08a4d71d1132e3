/*
 * Relays a track list update result. Errors are logged, and an update is posted only when
 * notifyUpdate is set and a list came back. The callback always gets the returned list, or the
 * original list when the result is null.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaData
import app.logging.Timber

class MediaListUpdateCallback(
    val notifyUpdate: Boolean,
    val callback: ((List<MediaData>?) -> Unit)?,
    val mediaList: List<MediaData>,
) : Function2<List<MediaData>?, Throwable?, Unit> {
    override fun invoke(updatedList: List<MediaData>?, ex: Throwable?) {
        ex?.let { Timber.error(it) }
        if (notifyUpdate && updatedList != null) {
            MusicPlayerHelper.mediaListUpdate.postValue(Pair(updatedList, MediaUpdateType.UPDATED))
        }
        callback?.invoke(updatedList ?: mediaList)
    }
}
