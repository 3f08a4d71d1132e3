/*
 * Receives the gestures DragSwipeCallback reports, as adapter positions for moves and swipes, and
 * decides for each row whether dragging or swiping is allowed.
 */
package app.ui.drag

import androidx.recyclerview.widget.RecyclerView

interface DragSwipeListener {
    fun onItemMoved(sourcePosition: Int, targetPosition: Int)
    fun onItemSwiped(position: Int)
    fun canDrag(viewHolder: RecyclerView.ViewHolder): Boolean
    fun canSwipe(viewHolder: RecyclerView.ViewHolder): Boolean
    fun onItemCleared(viewHolder: RecyclerView.ViewHolder)
    fun onItemSelected(viewHolder: RecyclerView.ViewHolder)
}
