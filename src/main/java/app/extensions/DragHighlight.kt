package app.extensions

import androidx.recyclerview.widget.RecyclerView
import core.utils.dpToPx

/**
 * Lifts the row being dragged above its neighbours and dims it slightly.
 */
fun highlightItem(viewHolder: RecyclerView.ViewHolder) {
    viewHolder.itemView.apply {
        translationZ = dpToPx(8).toFloat()
        alpha = 0.8f
    }
}

/**
 * Puts a row lifted by highlightItem back.
 */
fun clearItemHighlight(viewHolder: RecyclerView.ViewHolder) {
    viewHolder.itemView.apply {
        translationZ = 0f
        alpha = 1f
    }
}
