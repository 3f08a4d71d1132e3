/*
 * Toolbar navigation listener that dismisses the search dialog fragment.
 */
package app.search.info

import android.view.View

class NavigationClickListener(private val fragment: SearchFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dismiss()
    }
}
