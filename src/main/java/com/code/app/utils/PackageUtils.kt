/*
 * Checks installation by asking the PackageManager for each name's package info;
 * NameNotFoundException means not installed.
 */
package com.code.app.utils

import android.content.Context
import android.content.pm.PackageManager

object PackageUtils {
    /** Whether any of [packageNames] is installed on the device. */
    @JvmStatic
    fun isAnyInstalled(context: Context, packageNames: List<String>?): Boolean {
        val packageManager = context.packageManager
        // Null acts as an empty list and gives false; the search stops at the first installed
        // name.
        return packageNames.orEmpty().any { name ->
            try {
                packageManager.getPackageInfo(name, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }
}
