/*
 * A completion function for a file rename. A null error means success and triggers a refresh of
 * the controller's downloads. A non-null error follows the same path as RenameErrorHandler, and
 * the exception's message is added to the text.
 */
package app.download.control

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import java.io.File

internal class RenameFileCallback(
    private val controller: DownloadController,
    private val callback: (DownloadUpdate, Any?) -> Unit,
    private val downloadUpdate: DownloadUpdate,
    private val downloadId: Int,
    private val newFile: String,
    private val oldFile: String
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (error == null) {
            // Rename succeeded
            controller.refreshDownloads(false, 0, Int.MAX_VALUE) {
            }
        } else {
            // Rename failed
            callback(downloadUpdate, null)

            val downloadUpdated = controller.findDownload(downloadId)
            if (downloadUpdated != null) {
                // For example, a new path "/sdcard/clip.mp4" and the message "Permission denied"
                // give "Could not rename file to clip.mp4. Permission denied".
                downloadUpdated.error = "Could not rename file to ${File(newFile).name}. ${error.message}"
                controller.notifyClients(status = DownloadStatus.ERROR, download = downloadUpdated)
            }
        }
    }
}
