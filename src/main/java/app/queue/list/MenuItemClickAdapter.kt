/*
 * Adapts a Kotlin function to a toolbar menu-click listener.
 */
package app.queue.list

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

class MenuItemClickAdapter(
    private val callback: Function1<MenuItem, Any>
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(p1: MenuItem): Boolean {
        // The callback must return a Boolean, or this cast throws.
        return callback.invoke(p1) as Boolean
    }

}
