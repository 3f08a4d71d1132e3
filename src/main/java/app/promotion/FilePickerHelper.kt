/*
 * Opens the storage chooser dialog for picking files or folders, asking for storage permission
 * first when required, and lists the roots of mounted storages. openFileChooser either launches
 * directly or goes through requestStoragePermission, whose result arrives through
 * PermissionRequestCallback. launchFilePicker then builds the dialog config and installs a
 * single-path or multi-path listener in StorageChooser's static slot. getRootStoragePath helps
 * listStorageRoots by walking up to the root of each volume.
 */
package app.promotion

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Environment
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.tbruyelle.rxpermissions3.RxPermissions
import com.codekidlabs.storagechooser.FileCreationHelper
import com.codekidlabs.storagechooser.StorageChooser
import com.codekidlabs.storagechooser.models.Config
import java.io.File
import app.logging.Timber
import io.reactivex.rxjava3.disposables.Disposable

object FilePickerHelper {

    /**
     * Launches at once when checkPermission is false or the start folder is already readable and
     * writable. Otherwise it asks for permission first, launching if granted and showing a toast
     * if denied.
     */
    fun openFileChooser(
        activity: androidx.fragment.app.FragmentActivity, file: File, type: String?, listener: ((List<String>) -> Unit)?, multiSelection: Boolean,
        filters: List<String>?, checkPermission: Boolean, fileCreationHelper: FileCreationHelper?
    ) {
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
        // Walks up through parents while they report the same totalSpace as the start file, and
        // treats a change as leaving the volume. Example: if the parent totals run T, T and then a
        // different value, the path of the last directory with total T is returned. Null input
        // gives null.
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
        // The primary external storage comes first in the list, followed by the root of each other
        // mounted volume found through the app's external cache directories.
        val rootStorage: File? = Environment.getExternalStorageDirectory()
        val storageDirs = ArrayList<File>().apply {
            if (rootStorage != null) {
                add(rootStorage)
            }
        }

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
            // Starts at index 1 and skips the first cache directory, which lies on the primary
            // storage that was already added; null or unmounted entries are left out.
            for (i in 1 until files.size) if (files[i] != null && Environment.getExternalStorageState(files[i]) == Environment.MEDIA_MOUNTED) rvs.add(getRootStoragePath(files[i]))
            if (!rvs.isEmpty()) {
                roots = rvs
            }
        }
        // Drops null paths from getRootStoragePath.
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
    fun requestStoragePermission(activity: androidx.fragment.app.FragmentActivity, callback: (Boolean) -> Unit) {
        // A one-slot array lets the consumer reach its own subscription and dispose of it once the
        // result arrives.
        val disposableHolder = arrayOfNulls<Disposable>(1)
        try {
            // Read and write are requested together; RxPermissions emits a single Boolean that is
            // true only if every requested permission is granted.
            disposableHolder[0] = RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(PermissionRequestCallback<Boolean>(callback, disposableHolder))
        } catch (e: Throwable) {
            // On failure the error is only logged, and the callback is not called.
            Timber.error(e)
        }
    }

    /**
     * Builds a StorageChooser themed with app colors and configured from the arguments, installs
     * the matching selection listener and shows the dialog; any exception is logged and no dialog
     * appears.
     */
    fun launchFilePicker(
        activity: Activity, file: File, type: String?, listener: ((List<String>) -> Unit)?,
        multiSelection: Boolean, filters: List<String>?, checkPermission: Boolean, fileCreationHelper: FileCreationHelper?
    ) {
        val res = activity.resources
        // Override the default light palette with the app's theme colors
        val colors = StorageChooser.Theme(activity.applicationContext).defaultScheme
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
            val dialogConfigs = Config()
            dialogConfigs.fragmentManager = activity.fragmentManager
            dialogConfigs.primaryPath = file.absolutePath
            var isFilterDirectories = false
            // A "dir" type also turns on the add-folder action.
            if ("dir" == type) {
                isFilterDirectories = true
            }
            // A non-null list switches the chooser to custom filtering by those entries; null
            // keeps the chooser's own filtering.
            if (null != filters) {
                dialogConfigs.isCustomFilter = true
                dialogConfigs.customEnum = filters
            }
            // multiSelect is forced false only for single selection. Otherwise the value from
            // Config() is kept.
            if (!multiSelection) {
                dialogConfigs.isMultiSelect = false
            }
            dialogConfigs.isActionSave = false
            dialogConfigs.isShowMemoryBar = true
            dialogConfigs.isHideFreeSpaceLabel = false
            dialogConfigs.isAllowCustomPath = true
            dialogConfigs.isAllowAddFolder = isFilterDirectories
            dialogConfigs.isShowHidden = false
            dialogConfigs.isSkipOverview = true
            dialogConfigs.isApplyThreshold = false
            dialogConfigs.isResumeSession = false
            dialogConfigs.content = null
            dialogConfigs.singleFilter = null
            dialogConfigs.memorybarHeight = 2.0f
            dialogConfigs.isHeadingFromAssets = false
            dialogConfigs.isListFromAssets = false
            dialogConfigs.fileCreationHelper = fileCreationHelper
            // Filtering type, "none" when not given
            dialogConfigs.secondaryAction = type ?: "none"
            dialogConfigs.scheme = colors
            val fileChooserDialog = StorageChooser(activity, dialogConfigs)
            // The listener is stored in a static StorageChooser slot and replaces any listener set
            // earlier; the listener classes clear their slot after handling a selection.
            if (!multiSelection) {
                StorageChooser.onSelectListener = SinglePathSelectionListener(fileChooserDialog, multiSelection, checkPermission, listener, activity)
            } else {
                StorageChooser.onMultipleSelectListener = MultiPathSelectionListener(fileChooserDialog, multiSelection, checkPermission, listener, activity)
            }
            fileChooserDialog.show()
        } catch (e: Throwable) {
            Timber.error(e)
        }
    }
}
