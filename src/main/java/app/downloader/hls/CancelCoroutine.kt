package app.downloader.hls

import com.code.app.downloader.model.DownloadStatus
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import app.logging.Timber
import okhttp3.internal.closeQuietly

/**
 * Coroutine that handles the cancellation process for an HLS download.
 * 
 * This class is responsible for:
 * - Updating the download status to CANCELLED
 * - Notifying listeners about the cancellation
 * - Stopping the playlist fetcher
 * - Disconnecting the downloader
 * - Cancelling and waiting for the active job
 * - Cleaning up resources
 * - Saving the download as paused
 * - Notifying listeners that the cancellation is complete
 * 
 * @property download The HlsDownloader instance to cancel
 */
class CancelCoroutine(private val download: HlsDownloader) {
    /**
     * Executes the cancellation process.
     */
    suspend fun run() {
        // Mark the download as cancelled unless it already completed
        if (download.status != DownloadStatus.COMPLETED) {
            // A completed download keeps its status, but the cleanup below still runs.
            download.setStatus(DownloadStatus.CANCELLED)
            Timber.debug("PlaylistDownload cancelled at segment " + download.lastSegmentIndex + "/" + download.pendingCount + " file pos " + download.startTime)
        }
        // Notify the listeners that the download is being cancelled
        download.listener?.apply {
            val uid = download.downloadId
            manager.pendingDownloads.find { it.uid == uid }?.apply {
                // The pending entry is marked CANCELLING before clients are notified, so they read
                // the same state.
                status = DownloadStatus.CANCELLING.name
            }
            for (l in manager.listeners) {
                l.manager.findDownload(uid)?.apply {
                    l.manager.notifyClients(DownloadStatus.CANCELLING, this)
                    l.manager.updateNotification()
                }
            }
        }
        // Tell the fetcher to stop fetching the file
        try {
            download.fileWriter?.apply {
                // Launched on the download's scope and not awaited; it may finish after this
                // method.
                this.download.scope.launch {
                    CancelFetchPlaylistCoroutine(this@apply).run()
                }
            }
        } catch (e: Throwable) {
            Timber.error(e)
        }
        HlsDownloader.disconnectAll(download)
        // Cancel the active job and wait till it is finished
        try {
            // Waiting for the job means the stream below is closed only after the writer has
            // stopped.
            download.activeJob?.cancelAndJoin()
        } catch (e: Throwable) {
            Timber.error(e)
        }
        try {
            download.outputStream?.let { it.closeQuietly() }
        } catch (e: Throwable) {
            Timber.error(e)
        }
        // Cleared even when closing throws, so later runs never reuse these objects.
        download.outputStream = null
        download.activeJob = null
        download.fileWriter = null
        // Save the download as paused and notify the listeners
        download.listener?.apply {
            val uid = download.downloadId
            manager.pendingDownloads.find { it.uid == uid }?.apply {
                // Stored as PAUSED, although the in-memory status was set to CANCELLED above.
                status = DownloadStatus.PAUSED.name
                manager.saveItems(this)
            }
            // Queued downloads are started before listeners get onCancelled.
            manager.startQueued()
            for (l in manager.listeners) l.onCancelled(uid)
        }
    }

    suspend operator fun invoke() = run()
}
