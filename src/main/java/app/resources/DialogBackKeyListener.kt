/*
 * Dismisses the given bottom sheet dialog when the back key is released.
 */
package app.resources

import android.content.DialogInterface
import android.view.KeyEvent

class DialogBackKeyListener(private val dialog: com.google.android.material.bottomsheet.BottomSheetDialog) :
    DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key's release is consumed; its key-down and every other key return
            // false and pass through.
            if (event.action == KeyEvent.ACTION_UP) {
                this.dialog.dismiss()
                return true
            }
        }
        return false
    }
}
