package app.download.inject

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * Single shared instance; it only logs, and path or uri may be null.
 */
object MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        s3.a.d.d.a("Media Scanner scanned $path, $uri")
    }
}
