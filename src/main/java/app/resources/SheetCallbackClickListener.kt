/*
 * Click listener for a sheet item: runs the callback with the clicked view, then marks the sheet
 * cancelable and dismisses its dialog.
 */
package app.resources

import android.view.View
import com.code.app.sheetview.SheetView

class SheetCallbackClickListener(
    private val sheetView: SheetView,
    text: String,
    hasRippleColor: Boolean,
    hasFooter: Boolean,
    padding: Int?,
    extraElevation: Float?,
    cornerRadius: Float?,
    footerPadding: Float?,
    removePadding: Float?,
    container: Float?,
    maxHeight: Int?,
    private val callback: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The cast throws on a null view, so the sheet is then left open.
        callback.invoke(v as View)
        // Set before dismissing, so the dismiss listener reads true.
        sheetView.cancelable = true
        sheetView.dialog?.dismiss()
    }
}
