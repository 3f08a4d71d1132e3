/*
 * Forwards every toolbar menu click to BlacklistFragment.onAddClick and always reports it as
 * handled.
 */
package app.blacklist

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

internal class MenuClickListener(private val fragment: BlacklistFragment)
    : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.onAddClick(item)
        return true
    }

}
