/*
 * Forwards a clicked view to the edit fragment's done-click handler.
 */
package app.search.info

import android.view.View

class DoneClickFunction(private val fragment: MediaEditFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.onDoneClick(p1)
    }
}
