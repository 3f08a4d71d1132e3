/*
 * Deletes the named file through StorageHelper, using the job manager's context, and returns its
 * result.
 */
package app.downloader.hls

import app.res.permission.StorageHelper

class DeleteCoroutine(private val fileName: String, private val job: DeleteDownloadJob) {
    suspend fun run(): Boolean {
        val service = StorageHelper.getInstance(job.manager.context)
        return service.deleteFile(job.manager.context, fileName)
    }
}
