package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.layout.LoadingDialog
import app.util.showToastText
import com.code.domain.app.model.MediaData

/*
 * Callbacks of the playlist editor (app.factory.library.createplaylist.CreatePlaylistFragment).
 */

object DialogCallbacks {
    /** Cancelling the saving dialog closes it; the save itself runs on. */
    @JvmField
    val cancelSaving: () -> Unit = { LoadingDialog.dismiss() }
}

object MediaComparators {
    /** The media picker lists tracks by title. */
    @JvmField
    val pickerOrder: (MediaData) -> String? = { it.title }
}

/**
 * Shows the view model's messages while the fragment is attached: 0 the editor's errors (an empty title or
 * selection, a failed save), 1 its reports. Null or empty messages show nothing.
 */
class MessageObserver(private val kind: Int, private val fragment: Fragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (kind != 0 && kind != 1) throw IllegalArgumentException("kind $kind")
        if (value.isNullOrEmpty()) return
        fragment.activity?.showToastText(value)
    }
}
