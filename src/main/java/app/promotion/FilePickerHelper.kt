package app.promotion

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Environment
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.flowiemusic.tiles.mp3.player.magictiles.R
import e3.n.a.b
import e3.n.a.d
import e3.n.a.q
import java.io.File

object FilePickerHelper {

    fun openFileChooser(
        activity: d3.p.d.j, file: File, type: String?, listener: ((List<String>) -> Unit)?, multiSelection: Boolean,
        filters: List<String>?, checkPermission: Boolean, fileCreationHelper: b
    ) {
        // Permission is asked for only when checking is on and the file is not both readable and
        // writable. A denial shows a toast and opens no picker.
        if (!checkPermission) {
            launchFilePicker(activity, file, type, listener, multiSelection, filters, checkPermission, fileCreationHelper)
        } else if (file.canRead() && file.canWrite()) {
            launchFilePicker(activity, file, type, listener, multiSelection, filters, checkPermission, fileCreationHelper)
        } else {
            requestStoragePermission(activity) { hasPermission ->
                if (hasPermission) {
                    launchFilePicker(activity, file, type, listener, multiSelection, filters, checkPermission, fileCreationHelper)
                } else {
                    val message = activity.getString(R.string.error_write_permission)
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Returns the absolute path of the top most parent on the same storage
     */
    fun getRootStoragePath(file: File?): String? {
        // Climbs while the parent reports the same totalSpace, so it stops at the top of one
        // filesystem. For example, it would return /a/b for /a/b/c/d if /a/b and /a report
        // different totals. Null input returns null.
        var fileTmp = file
        if (fileTmp != null) {
            val total = fileTmp.totalSpace
            while (true) {
                val parent = fileTmp!!.parentFile
                if (parent == null || parent.totalSpace != total) {
                    return fileTmp.absolutePath
                }
                fileTmp = parent
            }
        }
        return null
    }

    /**
     * Return the root directories of all storages
     */
    fun listStorageRoots(context: Context): List<File> {
        // The primary storage directory always comes first in the list.
        val rootStorage: File? = Environment.getExternalStorageDirectory()
        val storageDirs = ArrayList<File>().apply {
            if (rootStorage != null) {
                add(rootStorage)
            }
        }

        // Entry 0 is the primary storage, already added above. Only mounted, non-null entries from
        // index 1 onward contribute roots.
        val files = ContextCompat.getExternalCacheDirs(context)
        var roots: ArrayList<String?>? = null
        if (files.isEmpty()) {
            roots = null
        } else if (files.size == 1) {
            roots = if (files[0] == null || Environment.getExternalStorageState(files[0]) != Environment.MEDIA_MOUNTED) null else ArrayList()
        } else {
            val rvs = ArrayList<String?>()
            if (files.size == 1) {
                rvs.add(getRootStoragePath(files[0]))
            }
            for (i in 1 until files.size) if (files[i] != null && Environment.getExternalStorageState(files[i]) == Environment.MEDIA_MOUNTED) rvs.add(getRootStoragePath(files[i]))
            if (!rvs.isEmpty()) {
                roots = rvs
            }
        }
        if (roots != null) {
            for (str in roots) {
                if (str != null) {
                    storageDirs.add(File(str))
                }
            }
        }
        return storageDirs
    }

    /* Request permissions at run-time */
    fun requestStoragePermission(activity: d3.p.d.j, callback: (Boolean) -> Unit) {
        // A one-element array lets the callback reach the subscription that delivers to it. It is
        // filled only after the callback is created.
        val disposableHolder = arrayOfNulls<h3.a.j.c.b>(1)
        try {
            disposableHolder[0] = e3.i0.a.f(activity)
                .a(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .g(PermissionRequestCallback<Boolean>(callback, disposableHolder))
        } catch (e: Throwable) {
            s3.a.d.d.d(e)
        }
    }

    fun launchFilePicker(
        activity: Activity, file: File, type: String?, listener: ((List<String>) -> Unit)?,
        multiSelection: Boolean, filters: List<String>?, checkPermission: Boolean, fileCreationHelper: b
    ) {
        val res = activity.resources
        // Override the default light palette with the app's theme colors
        val colors = activity.applicationContext.getResources().getIntArray(d.default_light)
        // Indices up to 14 are written, so the palette array must hold at least 15 entries.
        colors[0] = res.getColor(R.color.colorPrimary)
        colors[2] = res.getColor(R.color.colorWindowBackground)
        colors[4] = res.getColor(R.color.colorWidget)
        colors[5] = res.getColor(R.color.colorWidget)
        colors[3] = res.getColor(R.color.colorTextPrimary)
        colors[1] = res.getColor(R.color.colorTextPrimary)
        colors[7] = res.getColor(R.color.colorWindowBackground)
        colors[14] = res.getColor(R.color.colorPrimary)
        colors[11] = res.getColor(R.color.colorTextPrimary)
        colors[6] = res.getColor(R.color.colorTextPrimary)
        colors[8] = res.getColor(R.color.colorTextPrimary)
        colors[12] = res.getColor(R.color.colorPrimary)
        try {
            val dialogConfigs = e3.n.a.w.a()
            dialogConfigs.a = activity.fragmentManager
            dialogConfigs.k = file.absolutePath
            var isFilterDirectories = false
            if ("dir" == type) {
                isFilterDirectories = true
            }
            if (null != filters) {
                dialogConfigs.v = true
                dialogConfigs.u = filters
            }
            // o is forced false only for single selection. Otherwise the value from e3.n.a.w.a()
            // is kept.
            if (!multiSelection) {
                dialogConfigs.o = false
            }
            dialogConfigs.e = false
            dialogConfigs.b = true
            dialogConfigs.c = false
            dialogConfigs.f = true
            dialogConfigs.g = isFilterDirectories
            dialogConfigs.h = false
            dialogConfigs.i = true
            dialogConfigs.j = false
            dialogConfigs.l = false
            dialogConfigs.r = null
            dialogConfigs.t = null
            dialogConfigs.d = 2.0f
            dialogConfigs.m = false
            dialogConfigs.n = false
            dialogConfigs.p = fileCreationHelper
            // Filtering type, "none" when not given
            dialogConfigs.q = type ?: "none"
            dialogConfigs.s = colors
            val fileChooserDialog = q(dialogConfigs)
            // Only one static slot is set, and the matching listener clears it after delivery.
            if (!multiSelection) {
                q.d = SinglePathSelectionListener(fileChooserDialog, multiSelection, checkPermission, listener, activity)
            } else {
                q.f = MultiPathSelectionListener(fileChooserDialog, multiSelection, checkPermission, listener, activity)
            }
            fileChooserDialog.a(activity)
        } catch (e: Throwable) {
            s3.a.d.d.d(e)
        }
    }
}
