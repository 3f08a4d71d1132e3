package app.downloader.hls

import com.code.app.downloader.model.DownloadUpdate
import com.google.gson.Gson
import java.io.File
import java.io.FileReader

class MigrateJsonCoroutine(private val hls: HlsDownloadManager) {
    /**
     * Imports hls_downloads.json into the database once. The file is deleted even when the insert
     * fails, so the import is never retried.
     */
    suspend operator fun invoke() {
        val legacyFile = File(hls.context!!.getFilesDir(), "hls_downloads.json")
        if (legacyFile.exists()) {
            val reader = FileReader(legacyFile)
            val gson = Gson()
            val type = DownloadUpdateListToken().type
            val list: List<DownloadUpdate> = gson.fromJson(reader, type)
            val items = list.map(hls.parser::toHlsDownload)

            if (!items.isEmpty()) {
                try {
                    hls.downloadDao.insertAll(*items.toTypedArray())
                    s3.a.d.d.a("migrated to room database")
                } catch (e: Throwable) {
                    s3.a.d.d.d(e)
                }
            }
            legacyFile.delete()
        }
        // This runs whether or not the legacy file existed.
        hls.runLocked(
            ActionLambda(
                0,
                this
            )
        )
    }
}
