/*
 * Handles a dialog button click by launching the document tree picker through the given SAFManager
 * for the activity, then dismissing the dialog.
 */
package app.res.permission

import android.view.View
import androidx.fragment.app.FragmentActivity

class DismissClickListener(
    private val helper: SAFManager,
    private val activity: FragmentActivity,
    private val dialog: androidx.appcompat.app.AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        helper.startTreePicker(activity)
        dialog.dismiss()
    }
}
