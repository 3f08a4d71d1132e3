/*
 * Runs the comparison on the Default dispatcher. If it found a match, it either replaces the whole
 * media list with a copy or, with notifyChangedOnly, publishes the collected items as UPDATED.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.MediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Timber

class TryUpdateMediaListTask(private val list: List<MediaData>, private val notifyChangedOnly: Boolean) {
    suspend fun run() {
        runCatching {
            val (hasChange, diffList) = withContext(Dispatchers.Default) { TryUpdateMediaListSuspend(list, notifyChangedOnly).invoke() }
            if (hasChange) {
                if (!notifyChangedOnly) MusicPlayerHelper.mediaList.value = list.toMutableList()
                else MusicPlayerHelper.mediaUpdate.value = diffList to MediaUpdateType.UPDATED
            }
        }.onFailure {
            // Any failure, including an index or null error from the comparison, is logged and
            // swallowed.
            Timber.d(it)
        }
    }
}
