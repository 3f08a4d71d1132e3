/*
 * Pads each RecyclerView child by space pixels on every side; a child that is not VISIBLE keeps
 * the side padding but gets a top of 2 and no bottom.
 */
package app.ui.layout

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration @JvmOverloads constructor(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        outRect.right = space
        outRect.left = space
        if (view.visibility != View.VISIBLE) {
            outRect.bottom = 0
            outRect.top = 2
        } else {
            outRect.top = space
            outRect.bottom = space
        }
    }
}
