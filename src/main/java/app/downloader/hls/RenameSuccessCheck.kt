/*
 * Asks the storage helper for the manager's context to rename file to newFile and returns its
 * success flag.
 */
package app.downloader.hls

import app.res.permission.StorageHelper
import app.download.control.renameFile
import java.io.File

class RenameSuccessCheck(
    private val manager: HlsDownloadManager,
    private val file: File,
    private val newFile: File,
) {

    suspend fun invoke(): Boolean {
        return StorageHelper.getInstance(manager.getContext())
            .renameFile(manager.getContext(), file, newFile)
    }
}
