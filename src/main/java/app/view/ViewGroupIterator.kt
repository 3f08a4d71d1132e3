/*
 * Iterates a ViewGroup's children live by index, rereading childCount on each hasNext.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val group: ViewGroup): MutableIterator<View> {

    private var idx = 0
    override fun hasNext(): Boolean {
        return idx < group.childCount
    }

    override fun next(): View {
        val view = group.getChildAt(idx++) ?: throw IndexOutOfBoundsException()
        return view
    }

    /**
     * Stepping the index back first means the next child, which shifts into the freed slot, is not
     * skipped.
     */
    override fun remove() {
        group.removeViewAt(--idx)
    }


}
