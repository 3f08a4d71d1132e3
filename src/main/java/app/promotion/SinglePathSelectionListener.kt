/*
 * Handles one chosen path. A non-empty path goes to the listener as a one-item list, after a
 * read/write check when checkPermission is set; if that check fails, a toast is shown instead.
 */
package app.promotion

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.codekidlabs.storagechooser.StorageChooser
import java.io.File

class SinglePathSelectionListener(
    private val fileChooser: StorageChooser,
    multiSelection: Boolean,
    private val checkPermission: Boolean,
    private val listener: ((List<String>) -> Unit)?,
    private val activity: Activity
) : StorageChooser.OnSelectListener {
    override fun onSelect(path: String?) {
        if (path != null && path.isNotEmpty()) {
            val file = File(path)
            if (checkPermission) {
                if (file.canRead() && file.canWrite()) {
                    if (!TextUtils.isEmpty(path)) {
                        listener?.invoke(listOf(*arrayOf(path)))
                    }
                } else {
                    val message = activity.getString(R.string.error_location_unwritable)
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            } else if (!TextUtils.isEmpty(path)) {
                listener?.invoke(listOf(*arrayOf(path)))
            }
        }
        // The static slot is cleared in every case, including null or empty paths, so a later
        // chooser does not start with this listener.
        StorageChooser.onSelectListener = null
    }
}
