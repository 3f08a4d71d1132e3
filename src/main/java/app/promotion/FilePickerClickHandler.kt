/*
 * Click handler that opens the file chooser through FilePickerHelper.openFileChooser with the
 * folder, type, filters, permission check and callback it was built with; the clicked view is
 * ignored.
 */
package app.promotion

import android.view.View
import java.io.File

class FilePickerClickHandler(
    private val context: androidx.fragment.app.FragmentActivity,
    private val file: File,
    private val type: String?,
    private val listener: ((List<String>) -> Unit)?,
    private val multiSelection: Boolean,
    private val filters: List<String>?,
    private val checkPermission: Boolean,
    private val fileCreationHelper: com.codekidlabs.storagechooser.FileCreationHelper?
) : (View) -> Unit {

    override fun invoke(view: View) {
        FilePickerHelper.openFileChooser(context, file, type, listener, multiSelection, filters, checkPermission, fileCreationHelper)
    }
}
