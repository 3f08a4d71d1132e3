/*
 * Runs the optional callback with the clicked view, then sets the sheet cancelable and dismisses
 * its dialog whether or not a callback exists.
 */
package app.resources

import android.view.View
import com.code.app.sheetview.SheetView

class SheetDismissClickListener(
    private val sheetView: SheetView,
    text: String,
    hasRippleColor: Boolean,
    private val callback: ((View) -> Unit)?,
    padding: Int?,
    hasFooter: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback?.invoke(v as View)
        sheetView.cancelable = true
        sheetView.dialog?.dismiss()
    }
}
