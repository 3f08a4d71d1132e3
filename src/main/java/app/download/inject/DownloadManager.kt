package app.download.inject

import android.content.Context
import app.download.control.DownloadMarker
import app.download.control.DownloadServiceConnection
import app.downloader.command.PauseAllCommand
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

    /**
     * The default capacity is Integer.MAX_VALUE, so put blocks only in the extreme case.
     */
    val pending = LinkedBlockingQueue<ServiceCommand>()

    /**
     * This lock guards released and the draining of pending.
     */
    val lock = Any()

    var onDownloadUpdate: ((DownloadUpdate, Serializable) -> Unit)? = null

    var onBatchUpdate: ((List<DownloadUpdate>, Int, Int, DownloadSummary) -> Unit)? = null

    var onSummary: ((DownloadSummary) -> Unit)? = null

    var onFileInfo: ((FileInfo) -> Unit)? = null

    var onServiceState: ((Boolean) -> Unit)? = null

    var service: DownloadServiceConnection? = null

    var released = false

    fun release() {
        // released is set under the lock first, so a flush running at the same time stops.
        synchronized(lock) { released = true }
        service?.release()
        onDownloadUpdate = null
        onBatchUpdate = null
        onServiceState = null
        onFileInfo = null
        service = null
    }

    fun bindService() {
        // An existing connection is reused, but each call binds with a new handler.
        if (service == null) service = DownloadServiceConnection(appContext, ManagerReference(this))
        service?.bind(ServiceConnectionHandler(this))
    }

    fun dispatch(command: ServiceCommand) {
        // After release, commands are dropped without notice.
        if (released) return
        val connected = service?.bound == true && service?.bound != false
        // Queue the command and bind when the service is not connected yet
        if (!connected && command !is PauseAllCommand) {
            // On interruption the command is logged and lost, but binding still happens.
            try { pending.put(command) } catch (e: InterruptedException) { Timber.error(e) }
            bindService()
            return
        }
        service?.let { command.execute(it) }
    }
}
