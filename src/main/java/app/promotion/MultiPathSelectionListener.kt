package app.promotion

import android.app.Activity
import com.codekidlabs.storagechooser.StorageChooser

class MultiPathSelectionListener(
    private val fileChooser: StorageChooser,
    multiSelection: Boolean,
    checkPermission: Boolean,
    private val listener: ((List<String>) -> Unit)?,
    private val activity: Activity,
) : StorageChooser.OnMultipleSelectListener {
    override fun onDone(path: ArrayList<String>?) {
        // The path list must be non-null, or !! throws. The listener slot is cleared only if it
        // returns normally.
        listener?.invoke(path!!)
        StorageChooser.onMultipleSelectListener = null
    }
}
