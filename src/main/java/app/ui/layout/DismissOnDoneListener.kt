/*
 * On the keyboard's Done action, dismisses the dialog in slot 0 of the shared holder if one is
 * set. It returns true for Done even with an empty slot, and false for any other action so default
 * handling continues.
 */
package app.ui.layout

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class DismissOnDoneListener(private val dialogHolder: Array<AlertDialog?>) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (dialogHolder[0] != null) {
                dialogHolder[0]?.dismiss()
            }
            return true
        }
        return false
    }

}
