/*
 * Drives the HLS downloader against a local file server. Each test serves a generated stream,
 * dispatches a SaveDownloadCommand through the shared support object and polls its recorded status
 * updates until one is COMPLETED. The saved file is then compared byte for byte with the segments
 * joined in order. The first test also removes the download as a batch and checks both the
 * in-memory pending list and the stored items. The last test calls the playlist attribute parser
 * directly.
 */
package app.download

import android.app.Application
import app.downloader.command.SaveDownloadCommand
import app.downloader.hls.HlsDownloadManager
import app.downloader.hls.PlaylistFetcher
import app.downloader.hls.RemoveDownloadsBatch
import com.code.app.downloader.model.DownloadData
import com.code.app.downloader.model.DownloadStatus
import localserver.DownloadFiles
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

/** An HLS stream is downloaded from its best variant, segment by segment, into one .mp4 file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HlsDownloadTest {
    private lateinit var support: DownloadTestSupport

    @Before
    fun setUp() {
        // The server is started before the support object is built, and the support is released
        // after every test.
        DownloadFiles.start()
        support = DownloadTestSupport()
    }

    @After
    fun tearDown() {
        support.release()
    }

    @Test
    fun masterPlaylistDownloadsTheHighestBandwidthVariant() {
        // Three variants are listed with the highest bandwidth in the middle, so taking the first
        // or the last one would not pass; each variant has five segments of 1000 bytes.
        val url = DownloadFiles.putHlsStream("show", intArrayOf(800_000, 1_280_000, 400_000), 5, 1000)

        support.manager.dispatch(SaveDownloadCommand(DownloadData().apply {
            dataUid = "show-1"
            downloadUrl = url
        }))

        support.waitFor { support.updates.any { it.status == DownloadStatus.COMPLETED } }
        // The file path is read from the COMPLETED update rather than from the request, which set
        // none.
        val done = support.updates.last { it.status == DownloadStatus.COMPLETED }
        val expected = ByteArrayOutputStream()
        for (segment in 0 until 5) expected.write(ByteArray(1000) { (16 + segment).toByte() })
        assertArrayEquals(expected.toByteArray(), File(done.downloadFile).readBytes())

        // Removed as a batch, it leaves the list and the database and is reported REMOVED.
        val hls = HlsDownloadManager.instance
        // single() fails unless exactly one download is pending at this point.
        val uid = hls.pendingDownloads.single().uid
        runBlocking { RemoveDownloadsBatch(hls, listOf(uid)).invoke() }
        support.waitFor { support.updates.any { it.status == DownloadStatus.REMOVED } }
        assertTrue(hls.pendingDownloads.none { it.uid == uid })
        // loadItems is read on its own so the database, not only the in-memory list, is shown to
        // have dropped the entry.
        assertTrue(runBlocking { hls.loadItems() }.none { it.uid == uid })
    }

    @Test
    fun streamWhoseUrlHasNoExtensionIsDownloadedAsHls() {
        val master = DownloadFiles.putHlsStream("live", intArrayOf(800_000), 3, 1000)
        // The master playlist's bytes are served again under a path with no extension, so nothing
        // in the URL marks it as a playlist.
        val url = DownloadFiles.putFile("live/stream", URL(master).readBytes())
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }

        support.manager.dispatch(SaveDownloadCommand(DownloadData().apply {
            dataUid = "live-1"
            downloadUrl = url
            downloadFile = File(folder, "live.m3u8").absolutePath
        }))

        support.waitFor { support.updates.any { it.status == DownloadStatus.COMPLETED } }
        val done = support.updates.last { it.status == DownloadStatus.COMPLETED }
        val expected = ByteArrayOutputStream()
        for (segment in 0 until 3) expected.write(ByteArray(1000) { segment.toByte() })
        assertArrayEquals(expected.toByteArray(), File(done.downloadFile).readBytes())
    }

    @Test
    fun attributeAtTheEndOfTheLineIsReadWhole() {
        // Each attribute sits at the end of its line with no comma after it, so the value has
        // nothing to end it but the line itself.
        val line = "#EXT-X-STREAM-INF:RESOLUTION=640x360,BANDWIDTH=1280000"
        assertEquals("1280000", PlaylistFetcher.parseAttribute(line, "BANDWIDTH"))
        assertEquals("640x360", PlaylistFetcher.parseAttribute("#EXT-X-STREAM-INF:BANDWIDTH=1,RESOLUTION=640x360", "RESOLUTION"))
    }
}
