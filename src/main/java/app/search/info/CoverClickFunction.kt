/*
 * Forwards a clicked view to the edit fragment's cover-click handler.
 */
package app.search.info

import android.view.View

class CoverClickFunction(private val fragment: MediaEditFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.onCoverClick(p1)
    }
}
