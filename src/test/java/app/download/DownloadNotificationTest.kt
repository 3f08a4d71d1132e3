package app.download

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.downloader.command.SaveDownloadCommand
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import localserver.DownloadFiles
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * The summary notification's Pause all and Resume all buttons pause and resume the running download.
 * The download worker, enqueued once the summary went to the foreground, ends when the queue is idle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadNotificationTest {
    private lateinit var support: DownloadTestSupport

    @Before
    fun setUp() {
        DownloadFiles.start()
        support = DownloadTestSupport()
    }

    @After
    fun tearDown() {
        DownloadFiles.setDelay(0)
        support.release()
    }

    private fun summaryAction(title: String) = support.app.getSystemService(NotificationManager::class.java)
        .let { shadowOf(it).getNotification(3495) }
        .let { notification -> notification.actions.first { it.title.toString() == title } }

    @Test
    fun pauseAllAndResumeAllButtons() {
        // Android names the app's main process after the package (Robolectric leaves it null); WorkManager runs
        // work only there.
        support.app.applicationInfo.processName = support.app.packageName
        val bytes = ByteArray(20_000) { (it % 7).toByte() }
        val url = DownloadFiles.putFile("slow/track.mp3", bytes)
        DownloadFiles.setDelay(5_000)
        support.manager.dispatch(SaveDownloadCommand(DownloadData().apply {
            dataUid = "track-1"
            downloadUrl = url
        }))
        support.waitFor { support.updates.any { it.status == DownloadStatus.QUEUED } }
        support.waitFor {
            support.app.getSystemService(NotificationManager::class.java).let { shadowOf(it).getNotification(3495) } != null
        }

        summaryAction("Pause all").actionIntent.send()
        support.waitFor { support.updates.lastOrNull()?.status == DownloadStatus.PAUSED }

        DownloadFiles.setDelay(0)
        summaryAction("Resume all").actionIntent.send()
        support.waitFor { support.updates.any { it.status == DownloadStatus.COMPLETED } }
        assertArrayEquals(bytes, File(support.updates.last { it.status == DownloadStatus.COMPLETED }.downloadFile).readBytes())
        support.waitFor(30_000) {
            // The worker asks the queue's state once a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            WorkManager.getInstance(support.app).getWorkInfosForUniqueWork("download_worker").get()
                .any { it.state == WorkInfo.State.SUCCEEDED }
        }
    }
}
