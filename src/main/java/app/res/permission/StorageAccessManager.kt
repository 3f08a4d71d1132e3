/*
 * Routes every StorageAccess call to a delegate handler chosen per storage path, so callers use
 * one object whatever storage backs the path. Only requestAccess picks or changes the delegate,
 * through selectDelegate; every other call goes through requireDelegate and throws
 * IllegalStateException until a delegate has been selected. The File overloads reduce to their
 * String forms, so delegates see absolute paths only.
 */
package app.res.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import storage.access.document.DocumentOutputStream
import java.io.File
import java.io.FileNotFoundException

class StorageAccessManager(val context: Context) : StorageAccess {
    /**
     * The storage handler that is used for the specific storage.
     */
    var delegate: StorageAccess? = null

    /**
     * The current storage handler; fails if none has been selected yet.
     */
    fun requireDelegate(): StorageAccess {
        return delegate ?: throw IllegalStateException("You need to initialize SAM first. Call 'initWith' or 'initWithPermissionRequest' to init.")
    }

    /**
     * Uses the absolute path so relative File objects reach the delegate in the same form as the
     * String overload expects.
     */
    override fun hasFileAccess(context: Context, file: File): Boolean {
        return hasFileAccess(context, file.absolutePath)
    }

    override fun hasFileAccess(context: Context, filePath: String): Boolean {
        return requireDelegate().hasFileAccess(context, filePath)
    }

    override fun hasFolderAccess(context: Context, folder: File): Boolean {
        return hasFolderAccess(context, folder.absolutePath)
    }

    override fun hasFolderAccess(context: Context, folder: String): Boolean {
        return requireDelegate().hasFolderAccess(context, folder)
    }

    override fun revokeAccess(context: Context, filePath: String) : Boolean {
        return requireDelegate().revokeAccess(context, filePath)
    }

    override fun getFileSize(filePath: String): Long {
        return requireDelegate().getFileSize(filePath)
    }

    override fun getLastModified(filePath: String): Long {
        return requireDelegate().getLastModified(filePath)
    }

    override fun hasPersistedAccess(filePath: String): Boolean {
        return requireDelegate().hasPersistedAccess(filePath)
    }

    @Throws(FileNotFoundException::class)
    override fun openOutputStream2(context: Context, filePath: String, offset: Long?): DocumentOutputStream {
        return requireDelegate().openOutputStream2(context, filePath, offset)
    }

    override fun requestAccess(activity: androidx.fragment.app.FragmentActivity, storagePath: String, deniedCallback: (() -> Unit)?, grantedCallback: () -> Unit) {
        // Check if a different delegate handles this file.
        selectDelegate(storagePath)
        requireDelegate().requestAccess(activity, storagePath, deniedCallback, grantedCallback)
    }

    override fun handleActivityResult(
        activity: androidx.fragment.app.FragmentActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        return requireDelegate().handleActivityResult(activity, requestCode, resultCode, data)
    }

    /**
     * Closes the current handler but leaves it assigned as delegate, so later calls still reach
     * it.
     */
    override fun close() {
        requireDelegate().close()
    }

    override fun copyFile(context: Context, sourceFile: File, targetFile: File): Boolean {
        return requireDelegate().copyFile(context, sourceFile, targetFile)
    }

    override fun getDocumentUri(context: Context, filePath: String): Uri? {
        return requireDelegate().getDocumentUri(context, filePath)
    }

    /**
     * Takes the storage info of the first listener whose hasAccess accepts the path; when none
     * does, a new SafStorageHandler is used.
     */
    fun selectDelegate(path: String) {
        var storage = StorageHelper.listeners.firstOrNull {
            it.hasAccess(context, path)
        }?.getStorageInfo(context) ?: SafStorageHandler()
        // Close old handler, if needed
        if (storage != delegate) {
            delegate?.close()
        }

        delegate = storage
    }
}
