/*
 * Merges adapter changes for a FastScrollerView. Every change callback goes to onChanged, which
 * posts one ScrollerUpdateRunnable and sets v_2, so further changes before that runnable runs post
 * nothing more.
 */
package app.ui.scroller

import androidx.recyclerview.widget.RecyclerView
import com.reddit.indicatorfastscroll.FastScrollerView

class FastScrollerAdapterObserver(
    @JvmField val view: FastScrollerView
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        // ScrollerUpdateRunnable clears v_2 after it runs, which allows the next change to post
        // again.
        if (!view.v_2) {
            view.v_2 = true
            view.post(ScrollerUpdateRunnable(view))
        }
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onChanged()
}
