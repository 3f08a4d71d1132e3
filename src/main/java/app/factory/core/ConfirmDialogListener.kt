/*
 * Runs the given action only when the dialog reports true; a false answer does nothing.
 */
package app.factory.core

import android.content.DialogInterface

internal class ConfirmDialogListener(
    private val onSelect: () -> Unit
) : (DialogInterface, Boolean) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Boolean) {
        if (which) {
            onSelect()
        }
    }

}
