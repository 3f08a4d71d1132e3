/*
 * Adapts ItemTouchHelper gestures on a RecyclerView to a DragSwipeListener. Vertical drags report
 * source and target adapter positions, horizontal swipes report the swiped position, and picking
 * up or releasing a row passes on its view holder. The public switches, flags and view ids can
 * change at runtime, because getMovementFlags reads them and asks the listener on every gesture.
 */
package app.ui.drag

import app.view.base.bindingAdapterPosition
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class DragSwipeCallback(private val listener: DragSwipeListener) :
    ItemTouchHelper.SimpleCallback(DRAG_DIRS, SWIPE_DIRS) {

    companion object {

        const val DRAG_DIRS = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        const val SWIPE_DIRS = ItemTouchHelper.START or ItemTouchHelper.END
    }

    var dragEnabled = true
    var swipeEnabled = true
    var backgroundViewId: Int? = null
    var foregroundViewId: Int? = null
    /**
     * Read by getMovementFlags in place of the constructor's directions, so assigning
     * ItemTouchHelper.UP alone limits drags to upward moves.
     */
    var dragFlags = DRAG_DIRS
    var swipeFlags = SWIPE_DIRS

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Always returns true, so the helper treats each step as done; the listener has to reorder
        // its own data and notify the adapter.
        listener.onItemMoved(source.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onItemSwiped(viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // A row picked up for a drag or a swipe is reported; the end of the gesture goes to
        // onItemCleared (clearView).
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            listener.onItemSelected(viewHolder)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        listener.onItemCleared(viewHolder)
        // When a gesture ends, the default UI helper resets the background child, and the
        // foreground child is hidden and deselected.
        backgroundViewId?.let {
            getDefaultUIUtil().clearView(viewHolder.itemView.findViewById(it))
        }
        foregroundViewId?.let {
            viewHolder.itemView.findViewById<View>(it)?.apply {
                visibility = View.GONE
                isSelected = false
            }
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // ACTION_STATE_IDLE is 0, so a row that is switched off or refused by the listener gets no
        // directions of that kind; the switch and the listener must both allow it.
        val dragFlags = if (dragEnabled && listener.canDrag(viewHolder)) this.dragFlags else ItemTouchHelper.ACTION_STATE_IDLE
        val swipeFlags = if (swipeEnabled && listener.canSwipe(viewHolder)) this.swipeFlags else ItemTouchHelper.ACTION_STATE_IDLE
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // While swiping with a background id set, only that child is translated by dX and the rest
        // of the row stays put; drags and swipes without an id move the whole item view.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && backgroundViewId != null) {
            getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView.findViewById(backgroundViewId!!), dX, dY, actionState, isCurrentlyActive)
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && backgroundViewId != null) {
            viewHolder.itemView.findViewById<View>(backgroundViewId!!)
        }
    }
}
