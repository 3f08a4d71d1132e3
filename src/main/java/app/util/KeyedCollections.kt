package app.util

import android.util.SparseArray

/**
 * Items keyed by key(item), in list order; a later item with the same key replaces the earlier.
 */
fun <K, T> toLinkedMap(items: Iterable<T>, key: (T) -> K): LinkedHashMap<K, T> {
    val map = LinkedHashMap<K, T>()
    for (item in items) {
        map[key(item)] = item
    }
    return map
}

/**
 * Items keyed by an int key; a later item with the same key replaces the earlier.
 */
fun <T> toSparseArray(items: Iterable<T>, key: (T) -> Int): SparseArray<T> {
    val array = SparseArray<T>()
    for (item in items) {
        array.put(key(item), item)
    }
    return array
}

/**
 * The element at index when index is within 0..lastIndex (inclusive) and inside the list, else
 * null.
 */
fun <T> elementUpTo(items: List<T>, index: Int, lastIndex: Int): T? =
    if (index <= lastIndex) items.getOrNull(index) else null
