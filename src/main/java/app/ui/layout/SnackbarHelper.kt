/*
 * Shows a long Snackbar with the stored message and an "OK" action on the activity's content view.
 */
package app.ui.layout

import android.app.Activity
import android.view.View
import app.utils.rating.ui.SnackbarActionListener
import com.google.android.material.snackbar.Snackbar

open class SnackbarHelper(private val activity: Activity?) {

    @JvmField
    var message: String? = null

    open fun showSnackbar(dontShowAgain: Boolean) {
        // Nothing is shown unless dontShowAgain is true and message is set. A null activity or a
        // missing content view also shows nothing.
        if (dontShowAgain && message != null) {
            activity?.findViewById<View>(android.R.id.content)?.let {
                Snackbar.make(
                    it,
                    message!!,
                    Snackbar.LENGTH_LONG
                ).apply {
                    // The action goes to SnackbarActionListener with this Snackbar, the label and
                    // an empty callback.
                    setAction("OK", SnackbarActionListener(this, "OK", {}))
                    show()
                }
            }
        }
    }

}
