/*
 * Snackbar helper that shows its message as a toast instead, only on success and only while the
 * fragment still has a context.
 */
package app.search.info

import app.util.showToastText
import android.app.Activity
import app.ui.layout.SnackbarHelper

class ToastResultCallback(private val fragment: SearchFragment, activity: Activity?) : SnackbarHelper(null) {
    override fun showSnackbar(isSuccess: Boolean) {
        if (isSuccess && message != null && fragment.context != null) {
            fragment.context!!.showToastText(message!!)
        }
    }
}
