/*
 * Returns the "_data" column of the first row that a content query yields for a URI, or null.
 */
package app.factory.core

import android.content.Context
import android.net.Uri

internal object MediaPathUtils {

    fun getDataColumn(
        context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?
    ): String? {
        val projection = arrayOf("_data")
        uri?.let {
            context.contentResolver.query(
                it, projection, selection, selectionArgs, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                }
            }
        }
        // Reached for a null URI, a null cursor or no rows; use closes any cursor before the
        // method returns.
        return null
    }

}
