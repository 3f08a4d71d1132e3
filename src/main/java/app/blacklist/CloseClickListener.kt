/*
 * Closes the blacklist screen: it clears its change listener, then pops the back stack.
 */
package app.blacklist

import android.view.View

internal class CloseClickListener(private val fragment: BlacklistFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.changeListener = null
        fragment.parentFragmentManager.popBackStack()
    }

}
