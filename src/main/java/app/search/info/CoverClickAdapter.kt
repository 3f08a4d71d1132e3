/*
 * Adapts a View click into EditInfoFragment.onCoverClick; it is set on the thumbnail.
 */
package app.search.info

import android.view.View

class CoverClickAdapter(
    private val fragment: EditInfoFragment
) : (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.onCoverClick(p1)
    }
}
