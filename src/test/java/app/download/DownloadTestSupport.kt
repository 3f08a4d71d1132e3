package app.download

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.download.inject.DownloadManager
import app.downloader.hls.HlsDownloadManager
import com.code.app.downloader.manager.DownloadService
import com.code.app.downloader.model.DownloadUpdate
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.Serializable

/**
 * The download service as Android runs it for the app: created, and handed to whoever binds it (Robolectric binds
 * no service by itself), plus a client DownloadManager that records the updates it is sent.
 */
class DownloadTestSupport {
    val app: Application = RuntimeEnvironment.getApplication()
    private val serviceController = Robolectric.buildService(DownloadService::class.java).create()
    val service: DownloadService = serviceController.get()
    val manager: DownloadManager
    val updates = ArrayList<DownloadUpdate>()

    init {
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DownloadService::class.java), service.onBind(Intent(app, DownloadService::class.java))
        )
        manager = DownloadManager(app)
        manager.onDownloadUpdate = { update, _ -> updates.add(update) }
    }

    /** Runs the main looper until [condition] holds (Fetch and the HLS tasks work on their own threads). */
    fun waitFor(timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; updates: " + updates.map { "${it.downloadTitle}:${it.status}" })
            Thread.sleep(20)
        }
    }

    fun release() {
        manager.release()
        service.controller.getFetch().close()
        // The service ends as Android ends it once its last client unbinds.
        serviceController.destroy()
        DownloadService.clients.clear()
        // The HLS repository is one per process; the next test's service sets it up again.
        HlsDownloadManager.holder.apply {
            isInitialized = false
            tasks.forEach { it.pause() }
            tasks.clear()
            downloads.clear()
            listeners.clear()
        }
    }
}
