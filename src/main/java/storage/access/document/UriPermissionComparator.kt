/*
 * Orders URI permissions by the length of their URI string, shortest first.
 */
package storage.access.document

import android.content.UriPermission

object UriPermissionComparator : Comparator<UriPermission> {
    override fun compare(o1: UriPermission, o2: UriPermission): Int {
        return o1.uri.toString().length.compareTo(o2.uri.toString().length)
    }
}
