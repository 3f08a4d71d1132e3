/*
 * Saves an empty playlist "Mix" through the playlist use case before the library screen opens. It
 * then opens the genre tab and the "Rock" row's options sheet, and chooses "Add to playlist". In
 * the picker sheet it checks "Mix" and taps Done. The same use case then reads the stored
 * playlists back against the library's current songs until Mix holds Rock's tracks, and only Neon
 * is expected. The local server starts once per class, and the app is closed after each test.
 */
package app.screens

import androidx.recyclerview.widget.RecyclerView
import app.factory.library.genrelist.GenreListFragment
import app.factory.library.medialist.MediaListFragment
import app.cloud.mapper.MediaDataMapper
import app.cloud.mapper.MediaPlaylistMapper
import app.drive.files.LibraryDependencies
import app.factory.core.MediaRepository
import app.media.store.AlbumRepository
import core.module.DefaultDependencyModule
import io.reactivex.rxjava3.schedulers.Schedulers
import app.playlist.PlaylistSaveAction
import app.playlist.PlaylistTracksAction
import app.view.main.picker.dialog.PickerSheet
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.rowText
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A genre's options sheet offers "Add to playlist"; the picker sheet lists the saved playlist, and the picked one gets the tracks. */
@RunWith(RobolectricTestRunner::class)
class AddToPlaylistPickerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    /** The playlists' use case as the app's graph builds it, run on the calling thread. */
    private val playlists = app.playlist.PlaylistInteractor(Schedulers.trampoline(), DefaultDependencyModule(),
        LibraryDependencies(AlbumRepository(), MediaPlaylistMapper(MediaDataMapper()), MediaDataMapper()))

    /**
     * Runs a playlist request on the calling thread and returns its value. A delivered error is
     * rethrown from inside the callback, and the !! fails if nothing was delivered.
     */
    private fun <T : Any> run(request: core.usecase.UseCase<LibraryDependencies>): T {
        var result: T? = null
        playlists.execute<T>(request, Schedulers.trampoline()) { value, error -> error?.let { throw it }; result = value }
        return result!!
    }

    @Test
    fun pickedPlaylistGetsTheGenresTracks() {
        // A playlist saved on the device by an earlier use of the app (the app's own database, opened at its start).
        run<Any>(PlaylistSaveAction(listOf(MediaPlaylist("Mix"))))

        // The screen opens after the save, so the picker can list the stored "Mix".
        val screen = LibraryScreen.open()
        // The songs tab is opened before the genres tab.
        screen.openTab<MediaListFragment>(R.string.library_tab_songs)
        val genres = screen.openTab<GenreListFragment>(R.string.library_tab_genres)
        // The "Rock" text view is found in the genre list, and findContainingItemView widens it to
        // its whole row for the options button.
        val rock = screen.list(genres).findContainingItemView(rowText(screen.list(genres), "Rock")!!)!!
        rock.findViewById<android.view.View>(R.id.ibOptions).performClick()
        val add = screen.activity.getString(R.string.action_add_to_playlist)
        assertTrue(AppStart.idleUntil { dialogText(add) != null })
        clickUp(dialogText(add)!!)

        // The picker sheet is found by its fragment tag "ItemPicker".
        assertTrue(AppStart.idleUntil { screen.fm.findFragmentByTag("ItemPicker") is PickerSheet })
        val picker = screen.fm.findFragmentByTag("ItemPicker") as PickerSheet
        val rows = picker.requireView().findViewById<RecyclerView>(R.id.listView)
        assertTrue(AppStart.idleUntil { (rows.adapter?.itemCount ?: 0) > 0 })
        val mix = rows.findContainingItemView(rowText(rows, "Mix")!!)!!
        // The checkbox marks "Mix" as picked; Done applies the pick.
        mix.findViewById<android.view.View>(R.id.cbSelect).performClick()
        picker.requireView().findViewById<android.view.View>(R.id.btnDone).performClick()

        // Each call reads the stored playlists again against MediaRepository's current songs;
        // single() fails if the pick created a second playlist.
        fun saved() = run<List<MediaPlaylist>>(PlaylistTracksAction(MediaRepository.mediaData.value!!)).single()
        assertTrue(AppStart.idleUntil { saved().mediaList.isNotEmpty() })
        // Neon is the only sample song in the Rock genre, so Mix must end up holding just Neon.
        assertEquals(listOf("Neon"), saved().mediaList.map { it.title })
    }
}
