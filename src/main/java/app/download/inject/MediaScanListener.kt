/*
 * Logs at debug level the path and URI of each file the media scanner finishes.
 */
package app.download.inject

import android.media.MediaScannerConnection
import android.net.Uri
import app.logging.Timber

object MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Timber.debug("Media Scanner scanned $path, $uri")
    }
}
