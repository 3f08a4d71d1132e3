/*
 * When the dialog appears, fully expands the bottom sheet if the sheet view is shorter than half
 * the screen; taller sheets keep the behavior's current state.
 */
package app.resources

import android.content.DialogInterface
import com.code.app.sheetview.SheetView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetShowListener(
    private val sheetDialog: com.google.android.material.bottomsheet.BottomSheetDialog,
    private val sheetView: SheetView,
    private val otherSheetView: SheetView,
    tryHide: ((DialogInterface, Boolean) -> Unit)?
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        val screenHeight = sheetView.resources.displayMetrics.heightPixels
        // Integer division: a 1921-pixel screen gives 960.
        val halfScreen = screenHeight / 2
        val sheetHeight = sheetView.measuredHeight
        // On a 2000-pixel screen, a sheet measuring 800 expands, while one measuring 1200 does
        // not.
        if (sheetHeight < halfScreen) {
            val behavior = sheetDialog.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
