/*
 * No-argument callable that lets the library container's children take focus ahead of the
 * container itself; it does nothing when the container view is not found.
 */
package app.library.ui

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import kotlin.jvm.internal.Lambda

    class LibraryFocusAction(val fragment: LibraryFragment) : Lambda<Unit>(0), (() -> Unit) {
        override fun invoke() {
            (fragment.findCachedViewById(ViewIds.libraryContainer) as ConstraintLayout?)?.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
        }
    }
