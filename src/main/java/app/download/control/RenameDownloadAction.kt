/*
 * Runs with the download after a rename and rewrites its request extras so the title is the new
 * file's name and the stored folder path is the full new path. It then asks fetch to replace the
 * extras. Success goes to a DownloadCompletionListener that refreshes the controller. Failure goes
 * to a RenameErrorHandler that reports the error through the callback and to clients. R is only
 * passed through to these helpers.
 */
package app.download.control

import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.Func
import java.io.File

internal class RenameDownloadAction<R>(
    val downloader: DownloadController,
    private val newFile: String,
    private val oldFile: String,
    private val callback: (DownloadUpdate, Any?) -> Unit,
    private val downloadUpdate: DownloadUpdate,
    private val downloadId: Int
) : Func<Download> {
    override fun call(newDownload: Download) {
        val updatedExtras = newDownload.request.extras.toMutableExtras()
        // Only the last path part is kept, for example "/sdcard/Download/clip.mp4" gives
        // "clip.mp4".
        updatedExtras.putString("data_title", File(newFile).name)
        // The stored path follows the file, so getFilePath finds it under its new name.
        updatedExtras.putString("data_file_folder_path", newFile)
        
        val fetchImpl = downloader.fetch
        val fetchId = newDownload.id
        val completionListener = DownloadCompletionListener(this, newDownload)
        val errorListener = object : Func<Error> {
            override fun call(result: Error) {
                // A new handler is built on each error from this action's callback, update, id and
                // new path.
                RenameErrorHandler<R>(downloader, callback, downloadUpdate, downloadId, newFile).call(result)
            }
        }
        // Replaces the download's extras on the fetch handler thread
        fetchImpl.replaceExtras(fetchId, updatedExtras, completionListener, errorListener)
    }
}
