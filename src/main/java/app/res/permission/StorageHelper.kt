/*
 * Keeps process-wide state: a lazily created StorageAccess, a cached UiModeManager used for TV
 * detection and a shared listener list.
 */
package app.res.permission

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Environment

abstract class StorageHelper {
    companion object {

        val listeners: ArrayList<PermissionChecker> = ArrayList()

        var storageInstance: StorageAccess? = null

        /**
         * Built once with the application context and the external storage root; later calls
         * ignore context and return the stored instance.
         */
        fun getInstance(context: Context): StorageAccess {
            if (storageInstance == null) {
                val storage = DefaultStorageAccess(context.applicationContext)
                storage.setStoragePath(Environment.getExternalStorageDirectory().absolutePath)
                storageInstance = storage
            }
            return storageInstance!!
        }

        /**
         * Fetches the service on the first call and reuses it after that.
         */
        fun isTvMode(context: Context): Boolean {
            if (uiModeManager == null) {
                uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            }
            return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        }

        var uiModeManager: UiModeManager? = null
    }


}
