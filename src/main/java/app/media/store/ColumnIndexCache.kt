/*
 * Caches cursor column indexes by name, so each name is asked of a cursor only once per cache.
 */
package app.media.store

import android.database.Cursor
import android.util.ArrayMap

class ColumnIndexCache {
    val cache: ArrayMap<String, Int> = ArrayMap()
    fun columnIndexOf(cursor: Cursor, name: String): Int {
        // Keyed by name only, so a missing column's -1 is cached and reused too.
        if (!cache.containsKey(name)) cache[name] = cursor.getColumnIndex(name)
        return cache[name]!!
    }

    /** columnIndexOf under the name the library loader uses. */
    fun getIndex(cursor: Cursor, name: String): Int = columnIndexOf(cursor, name)
}
