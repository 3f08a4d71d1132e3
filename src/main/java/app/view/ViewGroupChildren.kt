/*
 * Exposes a ViewGroup's children as a Sequence; each iteration starts fresh at index zero.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewGroupChildren(private val group: ViewGroup): Sequence<View> {
    override fun iterator(): Iterator<View> {
        return ViewGroupIterator(group)
    }
}
