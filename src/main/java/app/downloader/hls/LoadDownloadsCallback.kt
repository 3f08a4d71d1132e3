/*
 * Reads the saved items on the IO dispatcher inside the manager's scope, replaces the contents of
 * pendingDownloads with them, and then runs the optional callback.
 */
package app.downloader.hls

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Timber

internal class LoadDownloadsCallback(
    private val manager: HlsDownloadManager,
    private val callback: (()->Unit)?,
) : () -> Unit {

    override fun invoke() {
        manager.scope.launch {
            val items = try {
                withContext(Dispatchers.IO) {
                    manager.loadItems()
                }
            } catch (ex: Throwable) {
                Timber.e(ex)
                // Any failure while loading is logged, and an empty list takes the place of the
                // items.
                emptyList()
            }
            // Clearing comes before adding, so the list is replaced rather than extended.
            manager.pendingDownloads.clear()
            items?.let { manager.pendingDownloads.addAll(it) }
            callback?.invoke()
        }
    }

}
