/*
 * Click handler bound to one row position that asks the fragment to remove that row's item.
 */
package app.queue.list

import android.view.View

class QueueItemClickListener(
    private val fragment: QueueFragment,
    private val position: Int
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        fragment.onRemoveItem(position)
    }

}
