package app.res.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import com.tbruyelle.rxpermissions3.RxPermissions
import storage.access.document.DocumentOutputStream
import java.io.File
import java.io.FileNotFoundException

/**
 * Storage access through plain file paths, for the device's primary storage (the default that
 * StorageHelper hands out): access is the file system's write permission, nothing is persisted,
 * and files are written through file:// uris.
 */
class DefaultStorageAccess(private val context: Context) : StorageAccess {
    /** The storage root this access serves. */
    var storagePath: String = ""
        @JvmName("updateStoragePath") private set

    fun setStoragePath(path: String) {
        storagePath = path
    }

    private fun writableTarget(file: File): File = if (file.exists()) file else file.parentFile ?: file

    override fun hasFileAccess(context: Context, file: File): Boolean = writableTarget(file).canWrite()

    override fun hasFileAccess(context: Context, filePath: String): Boolean = hasFileAccess(context, File(filePath))

    /** Creates the folder when it is missing; true when it exists and is writable. */
    override fun hasFolderAccess(context: Context, folder: File): Boolean =
        (folder.isDirectory || folder.mkdirs()) && folder.canWrite()

    override fun hasFolderAccess(context: Context, folder: String): Boolean = hasFolderAccess(context, File(folder))

    /** Grants at once when the app may write to the path, else asks for the storage permission and answers with the user's choice. */
    override fun requestAccess(
        activity: androidx.fragment.app.FragmentActivity,
        storagePath: String,
        deniedCallback: (() -> Unit)?,
        grantedCallback: () -> Unit
    ) {
        val permitted = Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(
            activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        if (permitted) {
            grantedCallback()
        } else {
            RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted -> if (granted) grantedCallback() else deniedCallback?.invoke() }
        }
    }

    /** No grant is stored for plain paths, so nothing is revoked; true while the path stays writable. */
    override fun revokeAccess(context: Context, filePath: String): Boolean = hasFileAccess(context, filePath)

    override fun getFileSize(filePath: String): Long = File(filePath).length()

    override fun hasPersistedAccess(filePath: String): Boolean = hasFileAccess(context, filePath)

    override fun close() {
    }

    /** Opens the file (created when missing) for writing at explicit positions, from [offset] when given. */
    @Throws(FileNotFoundException::class)
    override fun openOutputStream2(context: Context, filePath: String, offset: Long?): DocumentOutputStream {
        val file = File(filePath)
        file.parentFile?.mkdirs()
        if (!file.exists() && !file.createNewFile()) throw FileNotFoundException(filePath)
        return DocumentOutputStream(context, Uri.fromFile(file)).also { stream ->
            if (offset != null) stream.position = offset
        }
    }

    override fun copyFile(context: Context, sourceFile: File, targetFile: File): Boolean =
        try {
            sourceFile.copyTo(targetFile, overwrite = true)
            true
        } catch (e: Exception) {
            false
        }

    override fun handleActivityResult(
        activity: androidx.fragment.app.FragmentActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean = false

    /** Plain paths have no document uri. */
    override fun getDocumentUri(context: Context, filePath: String): Uri? = null

    override fun getLastModified(filePath: String): Long = File(filePath).lastModified()
}
