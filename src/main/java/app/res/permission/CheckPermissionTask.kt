/*
 * Works out how to get write access to requestPath, then either runs grantedCallback or asks the
 * user. On the IO dispatcher it resolves documentTreeRequest once and caches it, then checks
 * whether that tree is granted. A granted tree that allows writing runs the callback; one that
 * cannot be written triggers a prompt. With no granted tree it falls back to the
 * WRITE_EXTERNAL_STORAGE runtime permission. When fromActivityResult is true, a refusal shows a
 * toast and clears the callbacks instead of prompting again, so calling this again after the user
 * answers cannot loop.
 */
package app.res.permission

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Timber

suspend fun SAFManager.checkPermission(activity: FragmentActivity, fromActivityResult: Boolean) {
    val safPermissionAvailable = withContext(Dispatchers.IO) {
        // Resolved only while the cached value is null, so later calls reuse the first result.
        if (documentTreeRequest == null) {
            documentTreeRequest = getDocumentTree(activity.applicationContext, requestPath)
        }
        // Comparing with true turns a missing request into false, which routes the flow to the
        // legacy permission branch below.
        documentTreeRequest?.isGranted() == true
    }
    if (safPermissionAvailable) {
        if (documentTreeRequest?.canWrite() == true) {
            grantedCallback?.invoke()
            clearCallbacks()
        } else if (fromActivityResult) {
            // If permission was requested from the `onActivityResult` and the permission is
            // not granted, don't show the permission dialog again.
            Toast.makeText(
                activity,
                AppStringIds.error_external_file_permission_not_granted,
                Toast.LENGTH_LONG
            ).show()
            clearCallbacks()
        } else {
            val path = requestPath
            // Only TV mode on API 24 to 28 uses the storage volume access intent; API 29 and
            // later, older versions and non-TV devices all show the permission dialog.
            if (StorageHelper.isTvMode(activity)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) showPermissionDialog(activity)
                // On Android N-P, request access to the storage volume directly
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val file = File(path)
                    (activity.getSystemService(Context.STORAGE_SERVICE) as StorageManager).getStorageVolume(
                        file
                    )?.apply {
                        try {
                            // A null directory asks for access to the whole volume holding the
                            // file.
                            createAccessIntent(null)?.run {
                                ActivityCompat.startActivityForResult(
                                    activity,
                                    this,
                                    3929,
                                    null
                                )
                            }
                        } catch (e: ActivityNotFoundException) {
                            // When no activity can handle the access intent, the document tree
                            // picker is used instead.
                            startTreePicker(activity)
                        } catch (e: Throwable) {
                            Toast.makeText(activity, AppStringIds.error_generic, Toast.LENGTH_LONG)
                                .show()
                            Timber.error(e)
                        }
                    }
                } else showPermissionDialog(activity)
            } else showPermissionDialog(activity)
        }
    } else {
        if (checkStoragePermission(activity)) {
            grantedCallback?.invoke()
            clearCallbacks()
        } else {
            if (fromActivityResult) {
                Toast.makeText(activity, AppStringIds.error_permission_not_granted, Toast.LENGTH_LONG)
                    .show()
                clearCallbacks()
            } else {
                // The grant or denial arrives later through the activity's permission result
                // callback, not in this call.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    3930
                )
            }
        }
    }
}
