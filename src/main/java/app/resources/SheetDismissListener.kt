/*
 * On dismissal, hands the dialog and the sheet's cancelable flag to the sheet's dismiss listener.
 */
package app.resources

import android.content.DialogInterface
import com.code.app.sheetview.SheetView

class SheetDismissListener(
    private val sheetView: SheetView,
    private val otherSheetView: SheetView,
    tryHide: ((DialogInterface, Boolean) -> Unit)?
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        sheetView.dismissListener?.invoke(dialog, sheetView.cancelable)
        // Clearing it makes that listener fire at most once per assignment.
        sheetView.dismissListener = null
    }
}
