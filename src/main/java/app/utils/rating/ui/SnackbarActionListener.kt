/*
 * Runs the optional action when the view is clicked; a null action makes clicks do nothing.
 */
package app.utils.rating.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

internal class SnackbarActionListener(
    snackbar: Snackbar,
    text: String,
    private val action: (() -> Unit)?
) : View.OnClickListener {

    override fun onClick(view: View) {
        action?.invoke()
    }
}
