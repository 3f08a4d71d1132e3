/*
 * Stores a batch of HLS downloads through the download DAO, then invokes the optional callback.
 */
package app.downloader.hls

import app.downloader.hls.dao.HlsDownloadDatabase
import app.downloader.hls.dao.HlsDownloadInsertAllFunction
import app.downloader.hls.model.HLSDownload
import app.logging.Timber

/**
 * Saves the given downloads in the database, then runs the callback.
 */
class CommitSaveDownloadsCoroutine(private val manager: HlsDownloadManager, private val downloads: Array<HLSDownload>, private val callback: (() -> Unit)?) {
    suspend fun run() {
        // If manager.db.k() is false, nothing is written.
        if (manager.db.k()) {
            try {
                val downloadDao = manager.downloadDao
                // This is a shallow copy, so later writes to the passed array don't affect the
                // insert.
                val items = downloads.copyOf()
                val dao = downloadDao as HlsDownloadDatabase
                d3.b.k.g0.o1(dao.database, HlsDownloadInsertAllFunction(dao, items))
            } catch (e: Throwable) {
                Timber.error(e)
            }
        }
        // Runs even when nothing was saved or the insert threw.
        callback?.invoke()
    }
}
