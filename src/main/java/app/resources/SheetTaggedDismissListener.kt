/*
 * Handles a click on a tagged sheet row by running the optional callback with the view and then
 * closing the sheet.
 */
package app.resources

import android.view.View
import com.code.app.sheetview.SheetView
import kotlin.jvm.internal.Ref

class SheetTaggedDismissListener(
    private val sheetView: SheetView,
    relativeLocation: Any,
    text: String,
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
        callback?.invoke(v as View)
        sheetView.cancelable = true
        // Dismissal happens even without a callback, after cancelable is set, so the dismiss
        // listener receives true.
        sheetView.dialog?.dismiss()
    }
}
