package app.res.permission

import android.content.Context

/**
 * Contract for reporting a context's storage access state and whether a path is reachable.
 */
interface PermissionChecker {
    fun getStorageInfo(context: Context): StorageAccess
    fun hasAccess(context: Context, path: String): Boolean
}
