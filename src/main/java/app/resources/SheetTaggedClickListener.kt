/*
 * Tagged sheet row click: runs the optional callback with the clicked view, then marks the sheet
 * cancelable and dismisses its dialog.
 */
package app.resources

import android.view.View
import com.code.app.sheetview.SheetView

class SheetTaggedClickListener(
    private val sheetView: SheetView,
    text: String?,
    subText: String,
    hasRippleColor: Boolean,
    colorScheme: Int?,
    private val callback: ((View) -> Unit)?,
    private val tag: Any?,
    callback1: ((View) -> Unit)?,
    backTag: Int?,
    largeTitle: Float?,
    textColor: Int?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The argument is evaluated only when a callback is set, so a null view throws only then.
        callback?.invoke(v as View)
        sheetView.cancelable = true
        sheetView.dialog?.dismiss()
    }

}
