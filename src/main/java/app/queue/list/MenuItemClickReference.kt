/*
 * Forwards toolbar menu clicks to the queue fragment and always reports them as handled.
 */
package app.queue.list

import android.view.MenuItem

class MenuItemClickReference(
    private val fragment: QueueFragment
) : Function1<MenuItem, Boolean> {

    override fun invoke(p1: MenuItem): Boolean {
        fragment.onMenuItemClick(p1)
        return true
    }

}
