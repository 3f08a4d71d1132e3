package app.download.control

import app.downloader.hls.RenameFileCoroutine
import app.res.permission.StorageHelper
import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.Func2
import kotlinx.coroutines.launch
import java.io.File

/**
 * Renames a download's file to [newName] in its folder. An HLS download is renamed by the
 * repository (RenameFileCoroutine); a Fetch download's file is renamed here and its request extras
 * then take the new title and path (RenameDownloadAction). A failed rename, e.g. onto an existing
 * file, reaches the clients as an ERROR update "Could not rename file to <newName>". [callback]
 * gets the update and null when the rename failed.
 */
fun DownloadController.renameDownload(
    downloadId: Int,
    newName: String,
    callback: (DownloadUpdate, Any?) -> Unit = { _, _ -> }
) {
    val update = findDownload(downloadId) ?: return
    val oldFile = File(update.downloadFile)
    val newFile = File(oldFile.parentFile, File(newName).name)
    val repository = getDownloadRepository()
    val item = repository.downloads.firstOrNull { it.uid == downloadId }
    if (item != null) {
        val onDone = RenameFileCallback(this, callback, update, downloadId, newFile.absolutePath, oldFile.absolutePath)
        repository.scope.launch {
            RenameFileCoroutine(oldFile, item, repository, newFile.absolutePath, onDone).invoke()
        }
        return
    }
    val storage = StorageHelper.getInstance(context)
    if (!storage.renameFile(context, oldFile, newFile)) {
        RenameErrorHandler<Any>(this, callback, update, downloadId, newFile.absolutePath).call(Error.FAILED_TO_RENAME_FILE)
        return
    }
    getFetch().getDownload(downloadId, object : Func2<com.tonyodev.fetch2.Download> {
        override fun call(result: com.tonyodev.fetch2.Download?) {
            if (result != null) {
                RenameDownloadAction<Any>(this@renameDownload, newFile.absolutePath, oldFile.absolutePath, callback, update, downloadId)
                    .call(result)
            }
        }
    })
}
