/*
 * The same walk over a SparseIntArray, as an IntIterator, so values come unboxed through nextInt.
 */
package app.sparse

import android.util.SparseIntArray

class SparseIntArrayIterator(private val array: SparseIntArray) :
    IntIterator() {
    private var index = 0

    override fun nextInt(): Int {
        val value = array.valueAt(index)
        index += 1
        return value
    }

    override fun hasNext(): Boolean {
        return index < array.size()
    }
}
