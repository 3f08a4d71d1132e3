/*
 * Checks the library as loaded at the start on the sample tracks. It covers the first scan and its
 * Realm cache, a song found by a later scan, a track deleted with its file, and album and artist
 * renames. Each test opens LibraryScreen, waits with AppStart.idleUntil, and reads titles from
 * MediaRepository and stored rows from Realm. The local server is started once for the class, and
 * the app is closed after every test.
 */
package app.media

import android.view.View
import android.widget.EditText
import app.factory.core.MediaRepository
import app.factory.library.albumlist.AlbumListFragment
import app.factory.library.artistlist.ArtistListFragment
import app.factory.library.medialist.MediaListFragment
import app.library.model.MediaTrack
import app.screens.LibraryScreen
import app.view.main.tabs.MainTab
import app.search.info.EditInfoFragment
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.rowText
import com.flowiemusic.tiles.mp3.player.magictiles.R
import io.realm.Realm
import localmedia.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The media library from the app's start (opened before, on the sample library). The scanner blacklist: LibraryBlacklistTest; the folder watch: MediaFolderWatchTest. */
@RunWith(RobolectricTestRunner::class)
class LibraryFromStartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    private fun titles() = MediaRepository.mediaData.value.orEmpty().map { it.title }.sorted()

    /**
     * Rows are copied out of Realm so they stay usable once use has closed the instance.
     */
    private fun storedTracks(): List<MediaTrack> = Realm.getDefaultInstance().use { it.copyFromRealm(it.where(MediaTrack::class.java).findAll()) }

    @Test
    fun theDeviceLibraryIsLoadedAtTheStartAndCachedInTheDatabase() {
        LibraryScreen.open()

        // The short jingle stays out (30 s minimum); the tracks come with their tags and genres.
        assertTrue(AppStart.idleUntil { titles() == listOf("Daylight", "Neon", "Sunrise", "Tunnel") })
        val neon = MediaRepository.mediaData.value!!.first { it.title == "Neon" }
        assertEquals("The Drivers", neon.singer)
        assertEquals(listOf("Rock"), neon.genres)
        // The same four titles in Realm show that the load was also written to the database.
        assertEquals(listOf("Daylight", "Neon", "Sunrise", "Tunnel"), storedTracks().map { it.title }.sorted())
    }

    @Test
    fun songsAScanFindsReachTheLibraryAndTheSongsTab() {
        val screen = LibraryScreen.open()
        val songs = screen.openTab<MediaListFragment>(R.string.library_tab_songs)
        // Once the start has queued the library, a new song is written.
        assertTrue(AppStart.idleUntil { songs.adapter.data.size == 4 && com.code.app.factory.core.MusicPlayerHelper.getPlayer().queueSize == 4 })
        // The new song goes in a folder of its own, with its own artist, album and genre.
        LocalMedia.writeMp3(File(LocalMedia.musicDir(), "Forest Walk/01 Ember.mp3"), 60, "Ember", "Oak Duo", "Forest Walk", "Folk")

        // The player page's Scan media sheet (its options' "Scan media") → Scan all files.
        val activity = screen.activity
        activity.mainViewModel.selectedContentView.value = MainTab.PLAYER
        // The Scan media sheet is opened by calling the player page's method directly, not through
        // its options.
        screen.fm.fragments.filterIsInstance<app.player.pager.PlayerPagerFragment>().first().showScanMediaDialog()
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.action_scan_media_all)) != null })
        clickUp(dialogText(activity.getString(R.string.action_scan_media_all))!!)

        // The Songs tab is checked first, then the repository's full sorted title list with the
        // new song added.
        assertTrue(AppStart.idleUntil { songs.adapter.data.any { it.title == "Ember" } })
        assertTrue(AppStart.idleUntil { titles() == listOf("Daylight", "Ember", "Neon", "Sunrise", "Tunnel") })
    }

    @Test
    fun aTrackDeletedFromItsOptionsLosesItsFileAndRow() {
        val screen = LibraryScreen.open()
        val songs = screen.openTab<MediaListFragment>(R.string.library_tab_songs)
        val list = screen.list(songs)
        assertTrue(AppStart.idleUntil { songs.adapter.data.size == 4 })
        val tunnel = File(LocalMedia.musicDir(), "Night Drive/02 Tunnel.mp3")

        // The row's options → Delete → the confirmation's Delete.
        list.findContainingItemView(rowText(list, "Tunnel")!!)!!.findViewById<View>(R.id.ibOptions).performClick()
        // Delete is clicked twice by the same text: once among the row's options, and once on the
        // confirmation, which is recognised by its delete-files message.
        val delete = screen.activity.getString(R.string.action_delete)
        assertTrue(AppStart.idleUntil { dialogText(delete) != null })
        clickUp(dialogText(delete)!!)
        assertTrue(AppStart.idleUntil { dialogText(screen.activity.getString(R.string.message_delete_files)) != null })
        clickUp(dialogText(delete)!!)

        // The file on disk, the tab's rows and the stored row keyed by the file's path are each
        // checked, since the delete has to reach all three.
        assertTrue(AppStart.idleUntil { !tunnel.exists() })
        assertTrue(AppStart.idleUntil { songs.adapter.data.map { it.title }.sorted() == listOf("Daylight", "Neon", "Sunrise") })
        assertFalse(storedTracks().any { it.url == tunnel.path })
    }

    @Test
    fun anAlbumsOwnNameFromItsOptionsReplacesTheTaggedOne() {
        val screen = LibraryScreen.open()
        val albums = screen.openTab<AlbumListFragment>(R.string.library_tab_albums)
        val list = screen.list(albums)

        // The row's options → Edit info → the editor's name → Done.
        fun rename(list: androidx.recyclerview.widget.RecyclerView, row: String, name: String) {
            // This works on any list: the row's options, then Edit info, then the simple_editor
            // fragment's title field and Done. The Artists tab reuses it below.
            list.findContainingItemView(rowText(list, row)!!)!!.findViewById<View>(R.id.ibOptions).performClick()
            val edit = screen.activity.getString(R.string.action_edit_info)
            assertTrue(AppStart.idleUntil { dialogText(edit) != null })
            clickUp(dialogText(edit)!!)
            fun editor() = screen.fm.findFragmentByTag("simple_editor") as? EditInfoFragment
            assertTrue(AppStart.idleUntil { editor()?.view != null })
            editor()!!.requireView().findViewById<EditText>(R.id.etTitle).setText(name)
            editor()!!.requireView().findViewById<View>(R.id.btnDone).performClick()
        }
        rename(list, "Night Drive", "Midnight")

        // Album names are compared sorted; the renamed album now sits beside Morning Album.
        assertTrue(AppStart.idleUntil { albums.adapter.data.map { it.name }.sorted() == listOf("Midnight", "Morning Album") })
        // Both of The Drivers' tracks now have the new album name.
        assertEquals(listOf("Midnight", "Midnight"), MediaRepository.mediaData.value!!.filter { it.singer == "The Drivers" }.map { it.album })

        // The album's artist renamed from the Artists tab keeps the album's new name on its tracks.
        val artists = screen.openTab<ArtistListFragment>(R.string.library_tab_artists)
        rename(screen.list(artists), "The Drivers", "Night Riders")
        // Two tracks under the new artist name show that the artist rename reached every track
        // before their albums are checked.
        assertTrue(AppStart.idleUntil { MediaRepository.mediaData.value!!.count { it.singer == "Night Riders" } == 2 })
        assertEquals(listOf("Midnight", "Midnight"), MediaRepository.mediaData.value!!.filter { it.singer == "Night Riders" }.map { it.album })
    }
}
