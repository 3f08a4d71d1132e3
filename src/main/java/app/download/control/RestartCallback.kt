package app.download.control

import androidx.core.app.NotificationManagerCompat
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.Func2
import java.io.File

/**
 * Answer of fetch.getDownload for a restart: a paused download resumes, a failed or cancelled one
 * is retried, and a finished one whose file is gone, or one Fetch no longer knows, is queued anew
 * from its stored data.
 */
class RestartCallback(
    private val controller: DownloadController,
    private val download: DownloadUpdate?,
    private val downloadId: Int
) : Func2<Download> {
    override fun call(result: Download?) {
        NotificationManagerCompat.from(controller.context).cancel(downloadId)
        val fetch = controller.getFetch()
        when {
            result == null || (result.status == Status.COMPLETED && !File(controller.getFilePath(result)).exists()) -> {
                val update = download ?: return
                if (result != null) fetch.remove(result.id)
                controller.downloadQueue.remove(update)
                controller.startDownload(update, update.toDownloadData(), update.downloadTitle ?: "", update.downloadMimeType ?: "")
            }
            result.status == Status.PAUSED -> fetch.resume(downloadId)
            result.status == Status.COMPLETED -> download?.let { controller.notifyClients(DownloadStatus.COMPLETED, it) }
            else -> fetch.retry(downloadId)
        }
    }
}
