/*
 * Runs the manager's database call, logging any failure rather than rethrowing it.
 */
package app.downloader.hls

import app.logging.Timber

class SaveChangesCoroutine(
    private val manager: HlsDownloadManager,
) {

    suspend fun invoke() {
        try {
            manager.db.d()
        } catch (e: Throwable) {
            Timber.d(e)
        }
    }
}
