/*
 * Deletes a set of HLS downloads by id. Each id gets its own coroutine in the store's scope, which
 * deletes the file on the IO dispatcher, marks the download DELETED in every listener's manager,
 * reloads the item and starts queued work.
 */
package app.downloader.hls

import com.code.app.downloader.model.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteDownloadsJob(
    private val store: HlsDownloadStore,
    private val downloadIds: List<Int>
) {

    suspend fun deleteDownloads() {
        // The launched jobs are not joined, so this returns before the deletions finish, and
        // listeners are told even when no pending item matches the id.
        downloadIds.forEach { downloadId ->
            store.scope.launch {
                val item = store.pendingDownloads.find { it.uid == downloadId }
                if (item != null) {
                    val downloadFile = item.downloadFile
                    if (downloadFile != null) {
                        withContext(Dispatchers.IO) {
                            DeleteCoroutine(downloadFile)()
                        }
                    }
                }
                store.listeners.forEach { listener ->
                    listener.manager.removeDownloadWithStatus(downloadId, DownloadStatus.DELETED)
                }
                store.loadItemAsync(downloadId)
                store.startQueued()
            }
        }
    }
}
