package app.promotion

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import app.notification.CoroutineUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R
import e3.n.a.p
import e3.n.a.q
import java.io.File

class SinglePathSelectionListener(
    private val fileChooser: q,
    multiSelection: Boolean,
    private val checkPermission: Boolean,
    private val listener: ((List<String>) -> Unit)?,
    private val activity: Activity
) : p {
    override fun a(path: String?) {
        // Null or empty paths are ignored. With checkPermission set, an unreadable or unwritable
        // path shows a toast instead of reaching the listener.
        if (path != null && path.isNotEmpty()) {
            val file = File(path)
            if (checkPermission) {
                if (file.canRead() && file.canWrite()) {
                    if (!TextUtils.isEmpty(path)) {
                        listener?.invoke(CoroutineUtils.listOf(arrayOf(path)))
                    }
                } else {
                    val message = activity.getString(R.string.error_location_unwritable)
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            } else if (!TextUtils.isEmpty(path)) {
                listener?.invoke(CoroutineUtils.listOf(arrayOf(path)))
            }
        }
        // Cleared in every case, including when nothing was delivered.
        q.d = null
    }
}
