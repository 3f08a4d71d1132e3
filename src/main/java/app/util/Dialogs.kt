package app.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.utils.rating.ui.AlertDialogBuilder

/**
 * Builds an alert dialog through configure, shows it and returns it.
 */
fun Context.showAlertDialog(configure: (AlertDialogBuilder) -> Unit): AlertDialog {
    val builder = AlertDialogBuilder(this)
    configure(builder)
    return builder.create().also { it.show() }
}
