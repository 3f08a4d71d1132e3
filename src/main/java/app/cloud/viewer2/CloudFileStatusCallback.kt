/*
 * Turns snackbar requests into toasts. Nothing is shown unless useToast is true and a message is
 * set.
 */
package app.cloud.viewer2

import app.util.showToastText
import android.app.Activity
import app.ui.layout.SnackbarHelper
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment

class CloudFileStatusCallback(private val fragment: CloudFileListFragment, activity: Activity) : SnackbarHelper(activity) {

    override fun showSnackbar(useToast: Boolean) {
        // The activity is read at call time, so a detached fragment shows nothing.
        if (useToast) message?.let { fragment.activity?.showToastText(it) }
    }
}
