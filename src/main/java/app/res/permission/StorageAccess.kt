package app.res.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import storage.access.document.DocumentOutputStream
import java.io.File
import java.io.FileNotFoundException

/**
 * Contract for checking, requesting and using storage access by path. File and String overloads of
 * hasFileAccess and hasFolderAccess are expected to agree for the same path. requestAccess reports
 * its outcome through callbacks: grantedCallback is required, deniedCallback may be null.
 * handleActivityResult returns false when the result is not one it handles, so the caller can pass
 * it on elsewhere. getDocumentUri returns null when no uri can be acquired. openOutputStream2 may
 * throw FileNotFoundException. close releases resources held by the handler.
 */
interface StorageAccess {
    /**
     * Check if the storage permission has been granted.
     * @param context the context
     * @param file the file
     * @return true if the app has access, false otherwise.
     */
    fun hasFileAccess(context: Context, file : File) : Boolean

    /**
     * Check if the storage permission has been granted.
     * @param context the context
     * @param filePath the file path
     * @return true if the app has access, false otherwise.
     */
    fun hasFileAccess(context: Context, filePath : String) : Boolean

    /**
     * Check if the storage permission has been granted.
     * @param context the context
     * @param folder the folder
     * @return true if the app has access, false otherwise.
     */
    fun hasFolderAccess(context: Context, folder : File) : Boolean

    /**
     * Check if the storage permission has been granted.
     * @param context the context
     * @param folder the folder path
     * @return true if the app has access, false otherwise.
     */
    fun hasFolderAccess(context: Context, folder : String) : Boolean

    /**
     * Request the permission.
     * @param activity the activity.
     * @param storagePath the file.
     * @param deniedCallback a callback when permission is denied.
     * @param grantedCallback a callback when permission is granted.
     */
    fun requestAccess(activity: androidx.fragment.app.FragmentActivity, storagePath: String, deniedCallback: (() -> Unit)?, grantedCallback: () -> Unit)


    /**
     * Delete the permission of this file.
     * @param context the context
     * @param filePath the file to remove
     */
    fun revokeAccess(context: Context, filePath: String) : Boolean

    /**
     * Get the size, in bytes, of the file.
     * @param filePath the file
     */
    fun getFileSize(filePath: String) : Long

    /**
     * Check if the storage permission has been granted based on the file path.
     * @param filePath the saved path
     * @return true if the app has access, false otherwise.
     */
    fun hasPersistedAccess(filePath: String) : Boolean

    /**
     * Close any resources handled by this storage access handler.
     */
    fun close()

    /**
     * Open an output stream.
     * @param filePath the path
     * @param offset the offset to start writing from
     * @return the output stream
     */
    @Throws(FileNotFoundException::class)
    fun openOutputStream2(context: Context, filePath: String, offset : Long?) : DocumentOutputStream

    /**
     * Copy the file from [sourceFile] to [targetFile].
     * @param sourceFile the source
     * @param targetFile the target
     */
    fun copyFile(context: Context, sourceFile: File, targetFile: File) : Boolean

    /**
     * Handle result of requesting file permission.
     * @param activity the activity.
     * @param requestCode the request code.
     * @param resultCode the result code.
     * @param data the result data.
     * @return true if the result was handled, false otherwise
     */
    fun handleActivityResult(activity: androidx.fragment.app.FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?) : Boolean

    /**
     * Get the Document Uri of the path. If no uri can be acquired, return null.
     * @param context the context.
     * @param filePath the path to file.
     * @return the uri or null.
     */
    fun getDocumentUri(context: Context, filePath: String) : Uri?

    /**
     * Get the timestamp of the last modification.
     * @param filePath the file path.
     * @return the timestamp
     */
    fun getLastModified(filePath: String) : Long
}
