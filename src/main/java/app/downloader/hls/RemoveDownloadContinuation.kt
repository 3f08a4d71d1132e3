/*
 * Removes one download by id: clears the found active item's listener, drops matching entries from
 * the dirty, pending and active collections, deletes its stored row, calls startJob on the found
 * item, reports REMOVED through each listener's manager, then starts queued work.
 */
package app.downloader.hls

import androidx.room.CoroutinesRoom
import app.download.control.DownloadController
import app.downloader.hls.dao.HlsDeleteByUidsCallable
import app.downloader.hls.dao.HlsDownloadDatabase
import com.code.app.downloader.model.DownloadStatus
import unnamed.DownloadIdMatcher

class RemoveDownloadContinuation(
    private val manager: HlsDownloadManager,
    private val downloadId: Int,
) {

    suspend fun invoke() {
        val download =
            manager.activeDownloads.firstOrNull { it.downloadId == downloadId }
        download?.let { it.listener = null }
        // The dirty collection is changed only while holding its own lock, unlike the pending and
        // active collections.
        synchronized(manager.dirtyItems) {
            manager.dirtyItems.removeAll(
                DownloadIdMatcher(1, this)
            )
        }
        manager.pendingDownloads.removeAll(DownloadIdMatcher(0, this))
        manager.activeDownloads.removeAll(CapturedDownloadIdMatcher(this))
        val dao = manager.getDownloadDao() as HlsDownloadDatabase
        // Runs the delete in a Room transaction and suspends until it finishes, so listeners hear
        // of the removal only after the row is gone.
        CoroutinesRoom.execute(dao.db, true, HlsDeleteByUidsCallable(dao, intArrayOf(downloadId)))
        download?.startJob()
        manager.listeners.forEach {
            DownloadController.removeDownloadWithStatus(
                it.manager,
                downloadId,
                DownloadStatus.REMOVED
            )
        }
        manager.startQueued()
    }
}
