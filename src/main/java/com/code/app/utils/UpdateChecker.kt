package com.code.app.utils

import android.app.Activity
import androidx.core.content.pm.PackageInfoCompat
import app.config.AppConfigManager
import app.logging.Timber

/**
 * Tells whether the remote config publishes a newer version than the installed one. The activity
 * and listener of a check are held until it reports (and cleared by the activity when it goes).
 */
object UpdateChecker {
    @JvmStatic
    var updateManager: Activity? = null

    @JvmStatic
    var updateListener: ((Boolean) -> Unit)? = null

    @JvmStatic
    fun check(activity: Activity, listener: (Boolean) -> Unit) {
        updateManager = activity
        updateListener = listener
        val installed = try {
            PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0))
        } catch (error: Throwable) {
            Timber.error(error)
            Long.MAX_VALUE
        }
        val available = AppConfigManager.getConfig().versionCode > installed
        updateListener?.invoke(available)
        updateManager = null
        updateListener = null
    }
}
