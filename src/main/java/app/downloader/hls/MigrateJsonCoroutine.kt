/*
 * Moves downloads from a legacy JSON file in the app's files directory into the Room database,
 * then runs a follow-up action under the manager's lock. The file is read with Gson, and each
 * entry is converted by the manager's parser. All entries are inserted in one call, and an insert
 * failure is only logged. The file is deleted either way, so a later run skips this step.
 */
package app.downloader.hls

import com.code.app.downloader.model.DownloadUpdate
import com.google.gson.Gson
import java.io.File
import java.io.FileReader
import app.logging.Timber

class MigrateJsonCoroutine(private val hls: HlsDownloadManager) {
    /** The repository, as ActionLambda reads it. */
    @JvmField
    val hlsDownloadManager = hls

    suspend operator fun invoke() {
        val legacyFile = File(hls.context!!.getFilesDir(), "hls_downloads.json")
        if (legacyFile.exists()) {
            val reader = FileReader(legacyFile)
            val gson = Gson()
            val type = DownloadUpdateListToken().type
            val list: List<DownloadUpdate> = reader.use { gson.fromJson<List<DownloadUpdate>>(it, type) }
            val items = list.map(hls.parser::toHlsDownload)

            if (!items.isEmpty()) {
                try {
                    hls.downloadDao.insertAll(*items.toTypedArray())
                    Timber.debug("migrated to room database")
                } catch (e: Throwable) {
                    Timber.error(e)
                }
            }
            legacyFile.delete()
        }
        // This runs whether or not a legacy file existed.
        hls.runLocked(
            ActionLambda(
                0,
                this
            )
        )
    }
}
