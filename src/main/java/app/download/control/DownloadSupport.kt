package app.download.control

import android.content.Context
import android.net.Uri
import app.res.permission.StorageAccess
import app.res.permission.StorageHelper
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.tonyodev.fetch2.Fetch
import java.io.File

/** The completion notification's image target, under the name the controller uses; no title gives an empty text. */
fun CompletedNotificationTarget(
    notifier: DownloadNotifier,
    context: Context,
    config: com.code.app.downloader.model.DownloadConfig,
    update: DownloadUpdate,
    title: String,
    text: String?,
    glideWidth: Int,
    glideHeight: Int,
    width: Int,
    height: Int
) = NotificationImageTarget(notifier, context, config, update, title, text ?: "", glideWidth, glideHeight, width, height)

/** The queue the settings hand their ClearCompletedCommand to: the client side download manager. */
typealias TabType = app.download.inject.DownloadManager

/** The shared storage access, under the name the controller uses. */
fun StorageHelper.Companion.getStorageAccess(context: Context): StorageAccess = getInstance(context)

fun StorageAccess.exists(path: String): Boolean = File(path).exists()

/** Creates the folder (and its parents); true when it exists afterwards. */
fun StorageAccess.createFolder(context: Context, folder: File): Boolean =
    folder.isDirectory || folder.mkdirs() || hasFolderAccess(context, folder) && folder.isDirectory

/**
 * The uri Fetch writes the file to: the storage's document uri when it has one, else the file's own
 * uri when its folder is writable; null when the file can't be written.
 */
fun StorageAccess.getFileUri(context: Context, path: String): Uri? =
    getDocumentUri(context, path)
        ?: File(path).parentFile?.takeIf { it.canWrite() }?.let { Uri.fromFile(File(path)) }

/** Renames [file] to [newFile]; false when the target already exists or the rename fails. */
fun StorageAccess.renameFile(context: Context, file: File, newFile: File): Boolean =
    file.exists() && !newFile.exists() && file.renameTo(newFile)

/** Deletes the file; true when it is gone afterwards. */
fun StorageAccess.deleteFile(context: Context, path: String): Boolean =
    File(path).let { !it.exists() || it.delete() }

/** The Fetch instance, under the property name the callbacks use. */
val DownloadController.fetch: Fetch
    get() = getFetch()

/** Reloads every download (Fetch and HLS) into the queue, then runs [onDone]. */
fun DownloadController.refreshDownloads(refreshConfig: Boolean, clientRequest: Int, limit: Int, onDone: (() -> Unit)? = null) {
    loadDownloads(refreshConfig, clientRequest, limit, callback = { _, _ -> onDone?.invoke() })
}

/** Java-style setter the Fetch listener uses. */
fun DownloadUpdate.setDownloadFile(path: String) {
    downloadFile = path
}

/** A new update for a download request, before the server's headers are known. */
fun DownloadData.toDownloadUpdate(): DownloadUpdate = DownloadUpdate().also { update ->
    update.downloadUid = dataUid
    update.downloadUrl = downloadUrl
    update.downloadOriginalUrl = downloadOriginalUrl
    update.downloadTitle = title
    update.downloadThumb = thumb
    update.downloadGroupUid = dataGroupUid
    update.downloadGroupTitle = dataGroupTitle
    update.downloadMimeType = mimeType
    update.isVideo = isVideo
    update.isImage = isImage
    update.metadata = metadata
    update.createdAt = createdAt
    update.downloadFile = downloadFile
    update.headers = headers
    update.regionDownloadable = regionDownloadable
    update.regionLength = regionLength
    update.regionStart = regionStart
    update.regionEnd = regionEnd
    update.status = DownloadStatus.ADDED
}

/** The request data of a stored download, to queue it again. */
fun DownloadUpdate.toDownloadData(): DownloadData = DownloadData().also { data ->
    data.dataUid = downloadUid
    data.downloadUrl = downloadUrl
    data.downloadOriginalUrl = downloadOriginalUrl ?: downloadUrl
    data.title = downloadTitle
    data.thumb = downloadThumb
    data.dataGroupUid = downloadGroupUid
    data.dataGroupTitle = downloadGroupTitle
    data.mimeType = downloadMimeType
    data.isVideo = isVideo
    data.isImage = isImage
    data.metadata = metadata
    data.createdAt = createdAt
    data.downloadFile = downloadFile
    data.headers = headers
    data.regionDownloadable = regionDownloadable
    data.regionLength = regionLength
    data.regionStart = regionStart
    data.regionEnd = regionEnd
}

