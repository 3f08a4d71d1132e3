/*
 * Renames a download's file on the IO dispatcher and reports through the callback: null on
 * success, an IllegalStateException when the rename returns false, or any Throwable thrown on the
 * way.
 */
package app.downloader.hls

import app.downloader.hls.model.HLSDownload
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenameFileCoroutine(
    private val file: File,
    private val du: HLSDownload,
    private val manager: HlsDownloadManager,
    private val newFilePath: String,
    private val callback: (Throwable?) -> Unit,
) {

    suspend fun invoke() {
        try {
            val newFile = File(newFilePath)
            val success = withContext(Dispatchers.IO) {
                RenameSuccessCheck(manager, file, newFile).invoke()
            }
            if (success) {
                // The title takes the bare file name, e.g. "/a/clip.mp4" gives "clip.mp4", before
                // the record is queued for saving.
                du.downloadTitle = newFile.name
                du.downloadFile = newFile.absolutePath
                manager.queueSave(du)
                this.callback(null)
            } else {
                this.callback(IllegalStateException("Could not rename file"))
            }
        } catch (e: Throwable) {
            this.callback(e)
        }
    }
}
