/*
 * Each invocation launches a save coroutine in the manager's scope and returns without waiting.
 */
package app.downloader.hls

import kotlinx.coroutines.launch

class SaveChangesAction(
    private val manager: HlsDownloadManager,
) : () -> Unit {

    override fun invoke() {
        manager.scope.launch {
            SaveChangesCoroutine(manager).invoke()
        }
    }
}
