/*
 * Adapts a View click into EditInfoFragment.onDoneClick; it is set on the Done button.
 */
package app.search.info

import android.view.View

class DoneClickAdapter(
    private val fragment: EditInfoFragment
) : (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.onDoneClick(p1)
    }
}
