package app.downloader.hls

/**
 * The action MigrateJsonCoroutine hands to runLocked: once the pending saves are written, [index] 0
 * starts the queued downloads of the coroutine's repository.
 */
class ActionLambda(private val index: Int, private val target: Any?) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> HlsDownloadManager.processQueue((target as MigrateJsonCoroutine).hlsDownloadManager)
            else -> throw IllegalArgumentException("No action $index")
        }
    }
}
