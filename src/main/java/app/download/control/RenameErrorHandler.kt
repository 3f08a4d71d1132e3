package app.download.control

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import java.io.File

internal class RenameErrorHandler<R>(
        private val downloader: DownloadController,
        private val callback: (DownloadUpdate, Any?) -> Unit,
        private val downloadUpdate: DownloadUpdate,
        private val downloadId: Int,
        private val newFile: String
) : e3.k0.b.n<e3.k0.a.d> {
    /**
     * Calls the callback first. The error is shown only if the download still exists, and unlike
     * RenameFileCallback the message carries no cause text.
     */
    override fun a(error: e3.k0.a.d) {
        // Rename Failed callback
        callback(downloadUpdate, null)

        val downloadUpdated = downloader.findDownload(downloadId)
        if (downloadUpdated != null) {
            downloadUpdated.error = "Could not rename file to ${File(newFile).name}"
            downloader.notifyClients(status = DownloadStatus.ERROR, download = downloadUpdated)
        }
    }
}
