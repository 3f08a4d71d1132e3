/*
 * Handles a failed fetch extras replacement after a rename. It first tells the caller through the
 * callback with a null second argument, then marks the controller's copy of the download as
 * errored and notifies clients.
 */
package app.download.control

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.Func
import java.io.File

internal class RenameErrorHandler<R>(
        private val downloader: DownloadController,
        private val callback: (DownloadUpdate, Any?) -> Unit,
        private val downloadUpdate: DownloadUpdate,
        private val downloadId: Int,
        private val newFile: String
) : Func<Error> {
    override fun call(error: Error) {
        // Rename Failed callback
        callback(downloadUpdate, null)

        // If the controller no longer knows this id, only the callback runs.
        val downloadUpdated = downloader.findDownload(downloadId)
        if (downloadUpdated != null) {
            // The message uses only the file name, for example "Could not rename file to
            // clip.mp4".
            downloadUpdated.error = "Could not rename file to ${File(newFile).name}"
            downloader.notifyClients(status = DownloadStatus.ERROR, download = downloadUpdated)
        }
    }
}
