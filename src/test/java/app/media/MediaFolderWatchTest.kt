package app.media

import android.media.MediaScannerConnection
import android.os.FileObserver
import androidx.lifecycle.Observer
import app.factory.core.MediaRepository
import app.screens.LibraryScreen
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import localmedia.LocalMedia
import org.jaudiotagger.tag.FieldKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * The app watches the media folders from its start; a rewritten audio file gets its tags reloaded and a changed .lrc
 * file is published. Its own class: the folder watchers are set up once a process, with the player.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MediaFolderWatchTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    private fun titles() = MediaRepository.mediaData.value.orEmpty().map { it.title }.sorted()

    @Test
    fun aRewrittenFileInAWatchedFolderGetsItsTagsReloadedAndAChangedLrcIsPublished() {
        // The device's primary storage as a storage volume (Robolectric lists none, so the app would watch no folder),
        // set before the app's process starts (its Application is made on first use here).
        ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("storage").toPath())
        LibraryScreen.open()
        assertTrue(AppStart.idleUntil { titles().size == 4 })
        val folder = File(LocalMedia.musicDir(), "Night Drive")
        // The app's watcher of the media folders, started with the player: the observer of the folder.
        fun folderObserver(): FileObserver? = MusicPlayerHelper.fileWatchers?.observers.orEmpty().flatMap { root ->
            (root.javaClass.getDeclaredField("subObservers").apply { isAccessible = true }.get(root) as Collection<*>).map { it as FileObserver }
        }.firstOrNull { observer ->
            File(observer.javaClass.getDeclaredField("path").apply { isAccessible = true }.get(observer) as String).canonicalPath == folder.canonicalPath
        }
        assertTrue(AppStart.idleUntil { folderObserver() != null })
        val published = ArrayList<String>()
        MediaRepository.lyricFileEvents.observeForever(Observer { published.addAll(it.orEmpty()) })

        // A tag editor rewrites the file and closes it; the device's media store sees it. Robolectric's FileObserver
        // hands on no CLOSE_WRITE, so the event the kernel sends reaches the folder's observer here.
        val neon = File(folder, "01 Neon.mp3")
        LocalMedia.setTag(neon, FieldKey.TITLE, "Neon Lights")
        neon.setLastModified(System.currentTimeMillis() + 60_000)
        MediaScannerConnection.scanFile(AppStart.app(), arrayOf(neon.path), null, null)
        File(folder, "01 Neon.lrc").writeText("[00:01.00]City lights\n")
        folderObserver()!!.onEvent(FileObserver.CLOSE_WRITE, neon.name)
        folderObserver()!!.onEvent(FileObserver.CLOSE_WRITE, "01 Neon.lrc")

        assertTrue(AppStart.idleUntil { titles() == listOf("Daylight", "Neon Lights", "Sunrise", "Tunnel") })
        assertEquals(listOf(File(folder, "01 Neon.lrc").path), published.map { File(it).path })
    }
}
