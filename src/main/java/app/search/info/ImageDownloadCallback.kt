/*
 * Completion handler for an image download. It closes the shared loading dialog, then either
 * toasts and logs the failure, or toasts success and passes a non-null path to the callback.
 */
package app.search.info

import androidx.fragment.app.FragmentActivity
import app.ui.layout.LoadingDialog
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.util.showToast
import app.logging.Timber

class ImageDownloadCallback(
    private val activity: FragmentActivity,
    private val callback: (String) -> Unit
) : (String?, Throwable?) -> Unit {
    override fun invoke(path: String?, error: Throwable?) {
        try {
            LoadingDialog.dialog?.cancel()
        } catch (e: Throwable) {
            Timber.error(e)
        }
        // Cleared even when cancel threw, so no stale dialog stays in the shared field.
        LoadingDialog.dialog = null
        if (error != null) {
            activity.showToast(R.string.error_download_image)
            Timber.error(error)
        } else {
            activity.showToast(R.string.success_download_image)
            path?.let { callback(it) }
        }
    }
}
