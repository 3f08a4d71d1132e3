/*
 * Reports the result of a library reload as a toast: a fixed success message when no error
 * arrives, otherwise the error text.
 */
package app.factory.library.medialist

import app.util.showToast
import app.util.showToastText
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

class LibraryReloadCallback(private val fragment: MediaListFragment) :
    Function2<List<MediaData>?, Throwable?, Unit> {
    override fun invoke(p1: List<MediaData>?, p2: Throwable?) {
        if (p2 == null) {
            fragment.activity?.showToast(R.string.message_library_reloaded)
        } else {
            // Uses a fixed fallback when the throwable has no message; the reloaded list itself is
            // ignored.
            fragment.activity?.showToastText(
                p2.message ?: "Error reload library"
            )
        }
    }
}
