/*
 * Routes download commands to a bound download service, holding them in a queue until the service
 * connects. dispatch runs a command at once when the connection reports bound; otherwise it queues
 * the command and calls bindService, whose ServiceConnectionHandler drains pending under lock once
 * connected. Other code sets the callback fields, and release clears them all, after which
 * dispatch drops commands. downloadFiles turns cloud files into SaveDownloadCommands sent through
 * dispatch.
 */
package app.download.inject

import android.content.Context
import app.download.control.DownloadMarker
import app.download.control.DownloadServiceConnection
import app.downloader.command.PauseAllCommand
import app.downloader.command.SaveDownloadCommand
import app.cloud.viewer.CloudFileUtils
import app.extensions.cloudDriveName
import com.code.app.downloader.model.DownloadData
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudFile
import java.util.EnumMap
import app.downloader.command.ServiceCommand
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.downloader.model.FileInfo
import java.io.Serializable
import java.util.concurrent.LinkedBlockingQueue
import app.logging.Timber
import javax.inject.Inject

class DownloadManager @Inject constructor(
    val appContext: Context,
) : DownloadMarker {

    val pending = LinkedBlockingQueue<ServiceCommand>()

    val lock = Any()

    var onDownloadUpdate: ((DownloadUpdate, Serializable?) -> Unit)? = null

    var onBatchUpdate: ((List<DownloadUpdate>, Int, Int, DownloadSummary?) -> Unit)? = null

    var onSummary: ((DownloadSummary) -> Unit)? = null

    var onFileInfo: ((FileInfo?) -> Unit)? = null

    var onServiceState: ((Boolean) -> Unit)? = null

    var service: DownloadServiceConnection? = null

    var released = false

    fun release() {
        // Set under lock so that a flush running in ServiceConnectionHandler, which holds the same
        // lock, either finishes first or sees released and skips.
        synchronized(lock) { released = true }
        service?.release()
        onDownloadUpdate = null
        onBatchUpdate = null
        onSummary = null
        onServiceState = null
        onFileInfo = null
        service = null
    }

    fun bindService() {
        // The connection is created once and reused on later binds, and it gets this manager
        // wrapped in a ManagerReference.
        if (service == null) service = DownloadServiceConnection(appContext, ManagerReference(this))
        service?.bind(ServiceConnectionHandler(this))
    }

    fun dispatch(command: ServiceCommand) {
        if (released) return
        val connected = service?.bound == true && service?.bound != false
        // Queue the command and bind when the service is not connected yet
        if (!connected && command !is PauseAllCommand) {
            try { pending.put(command) } catch (e: InterruptedException) { Timber.error(e) }
            bindService()
            return
        }
        // A PauseAllCommand is never queued. It reaches this line even when unbound and runs only
        // if a connection object exists; otherwise it is dropped.
        service?.let { command.execute(it) }
    }

    /** The download list's name for [dispatch]. */
    fun execute(command: ServiceCommand) = dispatch(command)

    /** The batch callback under the name the player helper sets. */
    var onDownloadListUpdate: ((List<DownloadUpdate>, Int, Int, DownloadSummary?) -> Unit)?
        get() = onBatchUpdate
        set(value) {
            // Both names share one backing field, so setting either one replaces the other.
            onBatchUpdate = value
        }

    /**
     * Queues the cloud files for download: one request per file, from the drive's download URL,
     * with the drive's Bearer token (from the sign-in that preceded this call) as header. The files
     * of a drive go to a folder named after the drive.
     */
    fun downloadFiles(cloudFiles: List<CloudFile>, tokens: Map<CloudDriveType, String>? = null) {
        // With null tokens the map passed in is empty; the lookup below keys the result by drive
        // name.
        val headers = CloudFileUtils.buildAuthHeaders(EnumMap<CloudDriveType, String>(CloudDriveType::class.java).apply {
            tokens?.let { putAll(it) }
        })
        for (file in cloudFiles) {
            // Directories are skipped, so only files become downloads.
            if (file.isDirectory) continue
            val data = DownloadData()
            data.dataUid = file.id
            data.title = file.name
            data.mimeType = file.mimeType
            data.thumb = file.thumbnailUrl
            data.downloadUrl = CloudFileUtils.buildDownloadUrl(file)
            data.downloadOriginalUrl = data.downloadUrl
            // Group uid and title are both the drive name, so the downloads of one drive are
            // grouped together.
            data.dataGroupUid = cloudDriveName(file.driveType)
            data.dataGroupTitle = cloudDriveName(file.driveType)
            data.headers = headers[cloudDriveName(file.driveType)]
            // A null mime type leaves both flags false.
            data.isVideo = file.mimeType?.startsWith("video/") == true
            data.isImage = file.mimeType?.startsWith("image/") == true
            dispatch(SaveDownloadCommand(data))
        }
    }
}
