/*
 * Two tests run the download service inside the test process through DownloadTestSupport and serve
 * files from the local DownloadFiles server. Each test dispatches a SaveDownloadCommand through
 * the client manager, polls the recorded updates until COMPLETED ones appear, and compares the
 * saved bytes with the bytes served. The second test downloads the same URL twice under different
 * dataUids and expects two separate files.
 */
package app.download

import android.app.Application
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
import org.robolectric.annotation.Config
import java.io.File

/** A download request from the client reaches the download service, which downloads the file over HTTP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadQueueTest {
    private lateinit var support: DownloadTestSupport

    @Before
    fun setUp() {
        DownloadFiles.start()
        support = DownloadTestSupport()
    }

    @After
    fun tearDown() {
        // Release ends the service and clears the process-wide HLS state before the next test.
        support.release()
    }

    @Test
    fun savedDownloadIsDownloadedAndReported() {
        // 50,000 bytes cycling through 0..250, so a truncated or reordered file fails the byte
        // comparison.
        val bytes = ByteArray(50_000) { (it % 251).toByte() }
        val url = DownloadFiles.putFile("music/song.mp3", bytes)

        support.manager.dispatch(SaveDownloadCommand(DownloadData().apply {
            dataUid = "song-1"
            downloadUrl = url
        }))

        support.waitFor { support.updates.any { it.status == DownloadStatus.COMPLETED } }
        val done = support.updates.last { it.status == DownloadStatus.COMPLETED }
        // The title comes from the URL's last path segment, "song.mp3".
        assertEquals("song.mp3", done.downloadTitle)
        assertArrayEquals(bytes, File(done.downloadFile).readBytes())
    }

    @Test
    fun fileWithAnUpperCaseExtensionDownloadedAgainGetsANewName() {
        val bytes = ByteArray(1000) { (it % 7).toByte() }
        val url = DownloadFiles.putFile("files/NOTES.QQQ", bytes)
        // distinct is needed because several COMPLETED updates may name the same file.
        val completedFiles = { support.updates.filter { it.status == DownloadStatus.COMPLETED }.map { it.downloadFile }.distinct() }

        support.manager.dispatch(SaveDownloadCommand(DownloadData().apply {
            dataUid = "notes-1"
            downloadUrl = url
        }))
        // The first download must finish before the second is dispatched, so the second finds the
        // file already saved.
        support.waitFor { completedFiles().size == 1 }
        support.manager.dispatch(SaveDownloadCommand(DownloadData().apply {
            dataUid = "notes-2"
            downloadUrl = url
        }))

        support.waitFor { completedFiles().size == 2 }
        completedFiles().forEach { assertArrayEquals(bytes, File(it).readBytes()) }
    }
}
