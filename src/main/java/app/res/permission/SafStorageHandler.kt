/*
 * Implements StorageAccess for external storage paths, trying plain java.io.File operations first
 * and falling back to a DocumentTreeRoot built for the path's folder when they fail. requestAccess
 * stores a path and callbacks, then launchPermissionFlow checks write access: if it holds, the
 * granted callback runs; otherwise a tree is prepared and a dialog is shown whose buttons get
 * listener objects holding this handler. The picker result returns through handleActivityResult,
 * which persists the tree grant and re-runs the check in resumed mode, ending in the granted or
 * denied callback. storagePath, documentTreeRequest and both callbacks are mutable state shared by
 * these calls.
 */
package app.res.permission

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.StatFs
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import storage.access.document.DocumentOutputStream
import storage.access.document.DocumentPathUtils
import storage.access.document.DocumentTreeRoot
import kotlinx.coroutines.launch
import okio.buffer
import okio.sink
import okio.source
import app.logging.Timber
import java.io.File
import java.io.FileNotFoundException

class SafStorageHandler : StorageAccess {
    /**
     * Run by launchPermissionFlow when a resumed check still finds no write access; set by
     * requestAccess and nulled by clearCallbacks.
     */
    var deniedCallback: (() -> Unit)? = null

    /**
     * Run whenever launchPermissionFlow finds the stored path writable, then cleared, so one
     * request triggers it at most once.
     */
    var grantedCallback: (() -> Unit)? = null

    /**
     * Set just before the permission dialog is shown; its requestCode launches the picker in
     * startTreePicker and identifies the picker result in handleActivityResult.
     */
    var documentTreeRequest: DocumentTreeRoot? = null

    /**
     * Path that launchPermissionFlow checks; while it is null, that flow returns without calling
     * anything.
     */
    var storagePath: String? = null

    override fun close() {
        documentTreeRequest = null
        clearCallbacks()
    }

    override fun hasFolderAccess(context: Context, folder: String): Boolean {
        return hasFolderAccess(context, File(folder))
    }

    override fun handleActivityResult(
        activity: FragmentActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // For this request code the intent data is ignored and the check is just repeated in
        // resumed mode.
        if (requestCode == 3930) {
            launchPermissionFlow(activity, true)
            return true
        }
        val request = documentTreeRequest
        if (request != null && requestCode == request.requestCode) {
            val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            // Grants are taken only on RESULT_OK; the persistable grant keeps the tree URI usable
            // after the app restarts.
            if (resultCode == Activity.RESULT_OK) {
                val treeUri = data?.data
                activity.grantUriPermission(activity.packageName, treeUri, flags)
                activity.contentResolver.takePersistableUriPermission(treeUri!!, flags)
                request.onGranted()
            }
            // Also reached for a cancelled picker, so a still-missing grant ends in the denied
            // callback.
            launchPermissionFlow(activity, true)
            return true
        }
        return false
    }

    override fun hasFileAccess(context: Context, filePath: String): Boolean {
        return hasFileAccess(context, File(filePath))
    }

    /**
     * Reports write access without changing anything: with no tree or an unavailable one the
     * runtime WRITE_EXTERNAL_STORAGE check decides, otherwise the tree's own writability.
     */
    override fun revokeAccess(context: Context, filePath: String): Boolean {
        val tree = getDocumentTree(context.applicationContext, filePath)
        if (tree == null || !tree.isAvailable()) {
            return checkStoragePermission(context)
        }
        return tree.isWritable()
    }

    override fun requestAccess(
        activity: FragmentActivity,
        storagePath: String,
        deniedCallback: (() -> Unit)?,
        grantedCallback: () -> Unit
    ) {
        // All state is stored before launching, because the coroutine reads storagePath and the
        // callbacks only when it runs.
        this.grantedCallback = grantedCallback
        this.deniedCallback = deniedCallback
        this.storagePath = storagePath
        launchPermissionFlow(activity, false)
    }

    override fun hasPersistedAccess(filePath: String): Boolean {
        return File(filePath).exists()
    }

    /**
     * Returns the available bytes StatFs reports for the file system holding filePath, or -1 when
     * StatFs throws.
     */
    override fun getLastModified(filePath: String): Long {
        var res = -1L
        try {
            val stats = StatFs(filePath)
            stats.restat(filePath)
            res = stats.availableBytes
        } catch (e: Exception) {
            Timber.d(e)
        }
        return res
    }

    /**
     * Runs in the activity's lifecycleScope, so it is cancelled with the activity. A writable path
     * always wins; otherwise resumed=true reports denial, and resumed=false starts a request by
     * preparing the tree and showing the dialog.
     */
    fun launchPermissionFlow(activity: FragmentActivity, resumed: Boolean) {
        activity.lifecycleScope.launch {
            val path = storagePath ?: return@launch
            if (revokeAccess(activity, path)) {
                grantedCallback?.invoke()
                clearCallbacks()
            } else if (resumed) {
                deniedCallback?.invoke()
                clearCallbacks()
            } else {
                documentTreeRequest = getDocumentTree(activity, path)
                showPermissionDialog(activity)
            }
        }
    }

    /**
     * Deletes the file or directory with java.io first, then through its folder's tree if that
     * tree is available and writable; true only when a deletion reports success.
     */
    override fun hasFileAccess(context: Context, file: File): Boolean {
        if (file.isFile && file.delete()) {
            return true
        }
        if (file.isDirectory && file.deleteRecursively()) {
            return true
        }
        return getDocumentTree(context, file.absolutePath)
            ?.takeIf { it.isAvailable() && it.isWritable() }
            ?.findDocument(file.absolutePath)
            ?.delete() ?: false
    }

    /**
     * Returns a URI for filePath, creating the file when needed. Without a usable tree, parent
     * folders and an empty file are made with java.io and a file URI is returned even if creation
     * failed; otherwise an existing document is reused or a new one is created.
     */
    override fun getDocumentUri(context: Context, filePath: String): Uri? {
        val tree = getDocumentTree(context, filePath)
        return if (tree == null || !tree.isAvailable() || !tree.isWritable()) {
            val fl = File(filePath)
            fl.parentFile?.let { parent ->
                if (!parent.exists()) {
                    parent.mkdirs()
                }
            }
            if (!fl.exists()) {
                try {
                    fl.createNewFile()
                } catch (e: Throwable) {
                    Timber.d(e)
                }
            }
            Uri.fromFile(fl)
        } else {
            val name = tree.fileName(filePath)
            if (name.isEmpty()) {
                throw UnsupportedOperationException("File name is not specified")
            }
            val (baseName, ending) = DocumentPathUtils.split(name)
            var documentUri: Uri? = null
            var mimeType: String? = null
            // Only one retry: a second FileNotFoundException from findSegment propagates to the
            // caller.
            val documentTree = try {
                tree.findSegment(baseName)
            } catch (e: FileNotFoundException) {
                // the parent folder may be missing: create it and look again
                File(filePath).parent?.let { parent ->
                    tree.ensureDirectory(parent)
                }
                tree.findSegment(baseName)
            }
            if (documentTree != null) {
                val doc = documentTree.findFile(ending)

                if (doc != null) {
                    if (doc.exists()) {
                        // A directory with the target name cannot be written to, so it is rejected
                        // instead of reused.
                        if (!doc.isFile) {
                            throw UnsupportedOperationException("$ending already exists and not a file (cannot override it)")
                        }

                        documentUri = doc.uri
                        mimeType = doc.type
                        if (DocumentsContract.Document.MIME_TYPE_DIR == mimeType) {
                            mimeType = null
                        }
                    }
                }
            }
            // Creates a document, with an empty MIME type here, only when no existing file was
            // found; the result stays null if no segment matched or createFile returned null.
            if (documentUri == null && documentTree != null) {
                val document = documentTree.createFile((mimeType ?: ""), ending)
                documentUri = document?.uri
            }
            documentUri
        }
    }

    /**
     * Any existing path counts, even a regular file; a missing folder is made with mkdirs, else
     * through ensureDirectory on a writable tree, and false comes back if both fail.
     */
    override fun hasFolderAccess(context: Context, folder: File): Boolean {
        return if (!folder.exists()) {
            if (folder.mkdirs()) {
                true
            } else {
                getDocumentTree(context, folder.absolutePath)
                    ?.takeIf { it.isAvailable() && it.isWritable() }
                    ?.let { tree ->
                        tree.ensureDirectory(folder.absolutePath)
                    } ?: false
            }
        } else {
            true
        }
    }

    /**
     * Writes sourceFile's bytes into a document at targetFile, reusing or creating it through the
     * target folder's tree. False when no writable tree, segment or output stream is found; name
     * problems throw as in getDocumentUri.
     */
    fun copyFile2(
        context: Context,
        sourceFile: File,
        targetFile: File
    ): Boolean {
        // The source is opened before any document is created, so an unreadable source leaves none.
        val input = sourceFile.source()
        // Any throw while preparing the destination closes the source before rethrowing, because
        // the input.use below never runs in that case.
        val destination = try {
            getDocumentTree(context, targetFile.absolutePath)
                ?.takeIf { it.isAvailable() && it.isWritable() }
                ?.let { tree ->
                    val name = tree.fileName(targetFile.absolutePath)
                    if (name.isEmpty()) {
                        throw UnsupportedOperationException("File name is not specified")
                    }
                    val (baseName, ending) = DocumentPathUtils.split(name)
                    var documentUri: Uri? = null
                    var mimeType: String? = null
                    val documentTree = tree.findSegment(baseName)
                    if (documentTree != null) {
                        val doc = documentTree.findFile(ending)

                        if (doc != null) {

                            if (doc.exists()) {
                                if (!doc.isFile) {
                                    throw UnsupportedOperationException("$ending already exists and not a file (cannot override it)")
                                }

                                documentUri = doc.uri
                                mimeType = doc.type
                                if (DocumentsContract.Document.MIME_TYPE_DIR == mimeType) {
                                    mimeType = null
                                }
                            }
                        }
                    }

                    if (documentUri == null) {
                        val document = documentTree
                            ?.createFile((mimeType ?: ""), ending)

                        documentUri = document?.uri
                    }
                    (documentUri?.let { uri ->
                        tree.context.contentResolver
                            .openOutputStream(uri)
                            ?.sink()?.buffer()
                    })

                }
        } catch (e: Throwable) {
            input.close()
            throw e
        }

        // Both source and sink are closed by use. Success needs at least one byte written and the
        // target path existing afterwards, so an empty source file reports false.
        val result = input.use {
            destination?.let { output ->
                val written = output.use { it.writeAll(input) }
                written > 0L && targetFile.exists()
            } ?: false
        }
        return result
    }

    /**
     * Returns File.lastModified, the modification time in milliseconds, which is 0 for a missing
     * file.
     */
    override fun getFileSize(filePath: String): Long {
        return File(filePath).lastModified()
    }

    fun getDocumentTree(context: Context, filePath: String): DocumentTreeRoot? {
        // a file is looked up through the tree of its folder
        var folderPath: String? = filePath
        val file = File(filePath)
        // Example: an existing file /sd/a/b.txt gives a tree for /sd/a, while a directory or a
        // not-yet-existing path is used as is; every tree gets request code 3929.
        if (file.isFile) folderPath = file.parent
        return folderPath?.let { DocumentTreeRoot(context.applicationContext, it, 3929) }
    }

    /**
     * Picks the URI in order: the existing document from an available tree, a file URI for an
     * existing file, then getDocumentUri, which may create the file. length is not used.
     */
    @Throws(FileNotFoundException::class)
    override fun openOutputStream(context: Context, filePath: String, length: Long?): DocumentOutputStream? {

        val tree = getDocumentTree(context, filePath)
        val documentUriToWorkWith =
            (if (tree != null && tree.isAvailable()) {
                tree.findDocument(filePath)?.uri
            } else run {
                if (File(filePath).exists()) {
                    Uri.fromFile(File(filePath))
                } else null
            }) ?: getDocumentUri(context, filePath)

        return documentUriToWorkWith?.let { uri ->
            DocumentOutputStream(context, uri)
        }
    }

    /**
     * Moves sourceFile to targetFile: a plain rename, then a document rename inside the same
     * folder, then a copy followed by deleting the source. After a failed plain rename, no
     * writable target tree or no source document gives false.
     */
    override fun copyFile(context: Context, sourceFile: File, targetFile: File): Boolean {
        if (sourceFile.exists() && sourceFile.renameTo(targetFile)) {
            return true
        }
        val tree = getDocumentTree(context, targetFile.absolutePath)
        if (tree == null || !tree.isAvailable() || !tree.isWritable()) {
            return false
        }
        val sourceDocument = tree.findDocument(sourceFile.absolutePath)
        if (sourceDocument == null || !sourceDocument.exists()) {
            return false
        }
        if (sourceFile.parent == targetFile.parent) {
            // same folder: renaming the document is enough
            return sourceDocument.renameTo(targetFile.name)
        }
        if (getDocumentTree(context, targetFile.absolutePath)?.isAvailable() == false) {
            try {
                if (sourceFile.renameTo(targetFile)) {
                    return true
                }
            } catch (e: Throwable) {
                Timber.d(e)
            }
        }
        var copied = false
        if (getDocumentTree(context, targetFile.absolutePath)?.isAvailable() == false) {
            if (sourceFile.isFile) {
                // copyTo does not overwrite, so an existing target makes it throw.
                sourceFile.copyTo(targetFile)
                copied = targetFile.exists()
            }
            if (!copied && sourceFile.isDirectory) {
                copied = sourceFile.copyRecursively(targetFile, true)
            }
        }
        if (!copied) {
            copied = if (!sourceFile.isFile) {
                val originalPath = sourceFile.absolutePath
                val targetPath = targetFile.absolutePath
                // every entry is copied, deepest first; the result tells whether all of them succeeded
                var allCopied = true
                sourceFile.walkBottomUp().forEach {
                    val targetOfCurrent =
                        File(it.absolutePath.replace(originalPath, targetPath))
                    val copyResult = if (it.isDirectory) {
                        hasFolderAccess(context, targetOfCurrent)
                    } else {
                        targetOfCurrent.parentFile?.let { parent ->
                            hasFolderAccess(context, parent)
                        }
                        copyFile2(context, it, targetOfCurrent)
                    }
                    // A failure only clears the flag; the walk goes on with the remaining entries.
                    allCopied = copyResult && allCopied
                }
                allCopied
            } else {
                copyFile2(context, sourceFile, targetFile)
            }
        }
        // The source is deleted only after a successful copy, and the result is whether that
        // deletion succeeded.
        return if (copied) {
            hasFileAccess(context, sourceFile)
        } else false
    }

    /**
     * Below API 23 permissions are granted at install time, so the check passes; 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    fun checkStoragePermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < 23) true else context.checkSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == 0
    }

    fun clearCallbacks() {
        grantedCallback = null
        deniedCallback = null
    }

    /**
     * Does nothing while documentTreeRequest is null; a missing picker activity and any other
     * failure show a toast and are logged.
     */
    fun startTreePicker(activity: Activity) {
        try {
            documentTreeRequest?.let { treeRequest ->
                activity.startActivityForResult(
                    Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                    treeRequest.requestCode
                )
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                R.string.error_no_permission_activity_handler, Toast.LENGTH_LONG
            ).show()
            Timber.d(e)
        } catch (e: Throwable) {
            Toast.makeText(
                activity,
                R.string.error_generic, Toast.LENGTH_LONG
            ).show()
            Timber.d(e)
        }
    }

    fun showPermissionDialog(activity: FragmentActivity) {
        val builder = AlertDialog.Builder(activity, R.style.AppTheme_Alert)
            .setTitle(R.string.title_dialog_external_file_permission)
            .setMessage(R.string.message_dialog_external_file_permission)
            .setCancelable(false)
            .setPositiveButton(R.string.btn_allow_permission) { _, _ -> }
            .setNegativeButton(R.string.btn_cancel) { _, _ -> }

        // TV mode gets no neutral button; the same check guards its listener below.
        if (!StorageHelper.isTvMode(activity)) {
            builder.setNeutralButton(R.string.btn_usage) { _, _ -> }
        }

        // the real click handlers are set on the shown dialog's buttons
        builder.show().let { alertDialog ->
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                ?.setOnClickListener(DismissClickListener(this, activity, alertDialog))

            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener(
                DialogClickListener(
                    onNegativePosition = this,
                    alertDialog = alertDialog
                )
            )
            if (!StorageHelper.isTvMode(activity))
                alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                    ?.setOnClickListener(
                        DialogClickListener(
                            onNeutralPosition = this,
                            owner = activity
                        )
                    )
        }
    }
}
