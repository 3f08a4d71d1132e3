/*
 * When present, the optional callback runs first with the clicked view; the sheet is then marked
 * cancelable and its dialog dismissed in either case.
 */
package app.resources

import android.view.View
import com.code.app.sheetview.SheetView

class SheetCallbackDismissListener(
    private val callback: ((View) -> Unit)?,
    private val sheetView: SheetView,
    backBusSelect: ((View) -> Unit)?,
    private val anchorView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback?.invoke(v as View)
        sheetView.cancelable = true
        sheetView.dialog?.dismiss()
    }
}
