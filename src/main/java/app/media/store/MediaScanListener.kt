/*
 * Handles per-file MediaScannerConnection completions: it removes each path from the shared
 * pending queue and collects the paths that were not indexed as audio, then reports the collected
 * paths once through the callback.
 */
package app.media.store

import android.media.MediaScannerConnection
import android.net.Uri
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import app.logging.Timber

class MediaScanListener(
    val pendingPaths: LinkedBlockingQueue<String>,
    val scannedPaths: LinkedBlockingQueue<String>,
    val finished: AtomicBoolean,
    val startTime: Long,
    val callback: (List<String>) -> Unit
) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String, uri: Uri?) {
        Timber.debug("Media list media store scan $path, $uri")
        pendingPaths.remove(path)

        // Files the media store did not index as audio are collected
        if (uri == null || uri.path?.contains("/audio/") == false) scannedPaths.add(path)

        // compareAndSet lets only the first completion that finds the queue empty fire the
        // callback. Example: with a and b pending, finishing a leaves b in the queue, so only b's
        // completion reports.
        if (pendingPaths.isEmpty() && finished.compareAndSet(false, true)) {
            Timber.error("Media list media store scan finished ${System.currentTimeMillis() - startTime}")
            finished.set(true)
            callback(scannedPaths.toList())
        }
    }
}
