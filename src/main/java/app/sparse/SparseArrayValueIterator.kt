/*
 * Walks a SparseArray's values by index, which is ascending key order; keys are not returned.
 */
package app.sparse

import android.util.SparseArray

class SparseArrayValueIterator(private val array: SparseArray<*>): Iterator<Any?> {
    private var index = 0
    override fun hasNext(): Boolean {
        return index < array.size()
    }

    override fun next(): Any? {
        val value = array.valueAt(index)
        index += 1
        return value
    }

}
