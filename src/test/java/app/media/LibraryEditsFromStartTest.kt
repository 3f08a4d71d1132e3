/*
 * Runs three library edits through the real screens from the app's start, and checks each one both
 * in the UI and in storage. Tracks are read straight from Realm and playlists through
 * PlaylistInteractor, so the tests see what was saved, not only what the adapters show. Restarts
 * are AppStart.close() followed by AppStart.launch(), and the checks after them read
 * MediaRepository as reloaded. Every wait is an assertTrue over AppStart.idleUntil, so a condition
 * that never comes true fails the test.
 */
package app.media

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.cloud.mapper.MediaDataMapper
import app.cloud.mapper.MediaPlaylistMapper
import app.drive.files.LibraryDependencies
import app.factory.core.MediaRepository
import app.factory.library.albumlist.AlbumListFragment
import app.factory.library.createplaylist.CreatePlaylistFragment
import app.factory.library.listdetails.ListDetailsFragment
import app.factory.library.medialist.MediaListFragment
import app.library.model.MediaTrack
import app.library.playlist.LibraryPlaylistFragment
import app.media.store.AlbumRepository
import app.playlist.PlaylistInteractor
import app.playlist.PlaylistTracksAction
import app.screens.LibraryScreen
import app.view.main.tabs.MainTab
import app.search.info.MediaEditFragment
import app.view.main.picker.dialog.PickerSheet
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.rowText
import com.code.app.start.shownView
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.tabs.TabLayout
import core.module.DefaultDependencyModule
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the app's start: a favourite removed on the Songs tab stays removed at the next start; a playlist made on
 * the Playlists tab is stored and deleted from its options; a title edited from the player page's options is stored, listed
 * and kept at the next start, and the reset from the album's details brings back the file's own title.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryEditsFromStartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    /**
     * Every stored MediaTrack is copied out of Realm, so the objects stay readable after use
     * closes the instance. first throws if no row has the url.
     */
    private fun storedTrack(url: String): MediaTrack =
        Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(MediaTrack::class.java).findAll()).first { it.url == url } }

    /** The stored playlists, read with the playlists' use case as the app's graph builds it. */
    private fun storedPlaylists(): List<MediaPlaylist> {
        // Both schedulers are trampoline, so execute runs the query and calls back on this thread
        // before it returns. result!! relies on that, and an error from the use case is rethrown
        // into the test.
        val playlists = PlaylistInteractor(Schedulers.trampoline(), DefaultDependencyModule(),
            LibraryDependencies(AlbumRepository(), MediaPlaylistMapper(MediaDataMapper()), MediaDataMapper()))
        var result: List<MediaPlaylist>? = null
        playlists.execute<List<MediaPlaylist>>(PlaylistTracksAction(MediaRepository.mediaData.value!!), Schedulers.trampoline()) { value, error ->
            error?.let { throw it }; result = value
        }
        return result!!
    }

    @Test
    fun aFavouriteRemovedOnTheSongsTabStaysRemovedAfterARestart() {
        val screen = LibraryScreen.open()
        val songs = screen.openTab<MediaListFragment>(R.string.library_tab_songs)
        val list = screen.list(songs)
        // All four sample songs must be listed before a row is looked up by its title.
        assertTrue(AppStart.idleUntil { songs.adapter.data.size == 4 })
        val url = songs.adapter.data.first { it.title == "Neon" }.url
        fun neon() = songs.adapter.data.first { it.url == url }
        // The row is looked up again on each call, so the heart comes from the list's current
        // views.
        fun heart() = list.findContainingItemView(rowText(list, "Neon")!!)!!.findViewById<View>(R.id.ibFavorite)

        // The row's heart makes the song a favourite, a second tap takes it off again: both are stored.
        heart().performClick()
        // Each tap is checked both on the adapter's item and on the stored row, so a change that
        // is shown but not saved fails.
        assertTrue(AppStart.idleUntil { neon().isFavorite && storedTrack(url).favorite })
        heart().performClick()
        assertTrue(AppStart.idleUntil { !neon().isFavorite && !storedTrack(url).favorite })

        // The next start loads the song as no favourite.
        AppStart.close()
        // After the restart, the test waits until the repository holds the song again, then reads
        // its favourite flag from that reload.
        AppStart.launch()
        assertTrue(AppStart.idleUntil { MediaRepository.mediaData.value?.any { it.url == url } == true })
        assertFalse(MediaRepository.mediaData.value!!.first { it.url == url }.isFavorite)
    }

    @Test
    fun aPlaylistMadeOnThePlaylistsTabIsStoredAndItsOptionsDeleteIt() {
        val screen = LibraryScreen.open()
        val tabs = screen.library.requireView().findViewById<TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == screen.activity.getString(R.string.library_tab_playlist) }.select()
        // The Playlists tab is chosen by its label; its fragment is then looked up among the
        // library's child fragments once its view exists.
        assertTrue(AppStart.idleUntil { screen.library.childFragmentManager.fragments.any { it is LibraryPlaylistFragment && it.view != null } })
        val tab = screen.library.childFragmentManager.fragments.filterIsInstance<LibraryPlaylistFragment>().first()

        // The toolbar's "create playlist" → Add songs → two songs picked → a title → Done.
        screen.library.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_create_playlist, 0)
        // The creator is read from mainContentOver on each call; it returns null once the creator
        // has closed, which the later waits rely on.
        fun creator() = screen.fm.findFragmentById(R.id.mainContentOver) as? CreatePlaylistFragment
        assertTrue(AppStart.idleUntil { creator()?.view != null })
        val creator = creator()!!
        creator.requireView().findViewById<View>(R.id.btnAddSongs).performClick()
        assertTrue(AppStart.idleUntil { screen.fm.findFragmentByTag("ItemPicker") is PickerSheet })
        val picker = screen.fm.findFragmentByTag("ItemPicker") as PickerSheet
        val rows = picker.requireView().findViewById<RecyclerView>(R.id.listView)
        // The picker must list all four songs before two are ticked by their titles.
        assertTrue(AppStart.idleUntil { (rows.adapter?.itemCount ?: 0) == 4 })
        for (title in listOf("Neon", "Tunnel")) rows.findContainingItemView(rowText(rows, title)!!)!!.findViewById<View>(R.id.cbSelect).performClick()
        picker.requireView().findViewById<View>(R.id.btnDone).performClick()
        // Two songs in selectedMediaList show that the picker's choice reached the creator before
        // the title is set and Done is pressed.
        assertTrue(AppStart.idleUntil { creator.viewModel.selectedMediaList.size == 2 })
        creator.requireView().findViewById<EditText>(R.id.etTitle).setText("Road Trip")
        creator.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_done, 0)

        assertTrue(AppStart.idleUntil { storedPlaylists().any { it.name == "Road Trip" } })
        // The stored playlist must hold exactly the two picked songs; they are compared sorted, so
        // their order is not checked.
        assertEquals(listOf("Neon", "Tunnel"), storedPlaylists().single { it.name == "Road Trip" }.mediaList.map { it.title }.sorted())

        // Its row on the tab → the details' options.
        assertTrue(AppStart.idleUntil { creator() == null && rowText(screen.list(tab), "Road Trip") != null })
        clickUp(rowText(screen.list(tab), "Road Trip")!!)
        val fm = screen.library.childFragmentManager
        assertTrue(AppStart.idleUntil { (fm.findFragmentById(R.id.libraryContentOver) as? ListDetailsFragment)?.view != null })
        val details = fm.findFragmentById(R.id.libraryContentOver) as ListDetailsFragment
        // Opens the details' options dialog and clicks the entry whose text is the given string
        // resource.
        fun options(action: Int) {
            details.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_options, 0)
            assertTrue(AppStart.idleUntil { dialogText(screen.activity.getString(action)) != null })
            clickUp(dialogText(screen.activity.getString(action))!!)
        }

        // Edit playlist → the editor holds it → a new title → Done: the stored playlist is renamed.
        options(R.string.action_edit_playlist)
        // The editor opened from Edit playlist must show the current name before it is replaced.
        assertTrue(AppStart.idleUntil { creator()?.view?.findViewById<EditText>(R.id.etTitle)?.text?.toString() == "Road Trip" })
        creator()!!.requireView().findViewById<EditText>(R.id.etTitle).setText("Night Trip")
        creator()!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_done, 0)
        // The names must be exactly Night Trip, so the rename replaced the playlist rather than
        // adding a second one.
        assertTrue(AppStart.idleUntil { creator() == null && storedPlaylists().map { it.name } == listOf("Night Trip") })
        assertEquals(listOf("Neon", "Tunnel"), storedPlaylists().single().mediaList.map { it.title }.sorted())

        // Delete → the confirmation's Delete.
        options(R.string.action_delete)
        val delete = screen.activity.getString(R.string.action_delete)
        // The confirmation is recognised by its message naming the playlist; its button has the
        // same Delete text as the option, so the same text is clicked again.
        assertTrue(AppStart.idleUntil { dialogText(screen.activity.getString(R.string.message_delete_playlist, "Night Trip")) != null })
        clickUp(dialogText(delete)!!)

        assertTrue(AppStart.idleUntil { storedPlaylists().isEmpty() })
    }

    @Test
    fun aTitleEditedFromThePlayerPageOptionsIsSavedAndListed() {
        val screen = LibraryScreen.open()
        val songs = screen.openTab<MediaListFragment>(R.string.library_tab_songs)
        val list = screen.list(songs)
        assertTrue(AppStart.idleUntil { songs.adapter.data.size == 4 })
        // A tap on the row plays the song; the player page shows it.
        clickUp(rowText(list, "Neon")!!)
        assertTrue(AppStart.idleUntil { MediaRepository.isPlaying() })
        val activity = screen.activity
        // The player page is brought up by setting the main view model's tab, not by a tap.
        activity.mainViewModel.selectedContentView.value = MainTab.PLAYER
        val root = activity.window.decorView

        // The player page's options → Edit → a new title → Done.
        assertTrue(AppStart.idleUntil { shownView(root, R.id.ibOptions) != null })
        shownView(root, R.id.ibOptions)!!.performClick()
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.action_edit)) != null })
        clickUp(dialogText(activity.getString(R.string.action_edit))!!)
        fun editor() = activity.supportFragmentManager.findFragmentByTag("media_editor") as? MediaEditFragment
        assertTrue(AppStart.idleUntil { editor()?.view != null })
        // The url keeps identifying the track after the rename, since its title changes.
        val url = editor()!!.editMedia.url
        assertEquals("Neon", editor()!!.editMedia.title)
        editor()!!.requireView().findViewById<EditText>(R.id.etTitle).setText("Edited Song")
        editor()!!.requireView().findViewById<View>(R.id.btnDone).performClick()

        // Stored, and listed on the Songs tab under the new title.
        assertTrue(AppStart.idleUntil { storedTrack(url).title == "Edited Song" })
        // Back on the library, the Songs tab must show the same url under the new title.
        activity.mainViewModel.selectedContentView.value = MainTab.LIBRARY
        assertTrue(AppStart.idleUntil { songs.adapter.data.any { it.url == url && it.title == "Edited Song" } })
        assertTrue(rowText(list, "Edited Song") != null)

        // The next start keeps the edited title over the file's own tag.
        AppStart.close()
        // The restarted activity is kept to build a new LibraryScreen for the album steps.
        val restarted = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { MediaRepository.mediaData.value?.any { it.url == url } == true })
        assertEquals("Edited Song", MediaRepository.mediaData.value!!.first { it.url == url }.title)

        // The album's details → the row held to select it → the options' Reset to original tags: the file's own title comes back.
        val again = LibraryScreen(restarted)
        val albums = again.openTab<AlbumListFragment>(R.string.library_tab_albums)
        clickUp(rowText(again.list(albums), "Night Drive")!!)
        assertTrue(AppStart.idleUntil { (again.library.childFragmentManager.findFragmentById(R.id.libraryContentOver) as? ListDetailsFragment)?.view != null })
        val details = again.library.childFragmentManager.findFragmentById(R.id.libraryContentOver) as ListDetailsFragment
        val tracks = again.list(details)
        assertTrue(AppStart.idleUntil { rowText(tracks, "Edited Song") != null })
        // A long click selects the row, and the toolbar options then act on that selection; the
        // short idle comes before the options are opened.
        tracks.findContainingItemView(rowText(tracks, "Edited Song")!!)!!.performLongClick()
        AppStart.idle(200)
        details.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_options, 0)
        assertTrue(AppStart.idleUntil { dialogText(again.activity.getString(R.string.action_reset_default_tags)) != null })
        clickUp(dialogText(again.activity.getString(R.string.action_reset_default_tags))!!)
        // The reset is checked both in Realm and in the repository, so the file's own title, Neon,
        // must be back in each.
        assertTrue(AppStart.idleUntil { storedTrack(url).title == "Neon" && MediaRepository.mediaData.value!!.first { it.url == url }.title == "Neon" })
    }
}
