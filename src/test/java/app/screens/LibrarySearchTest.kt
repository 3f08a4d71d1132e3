/*
 * Types one query through LibraryScreen.search while on the songs tab, then opens the albums,
 * artists and genres tabs in turn. It expects each tab to show only the entries whose title or
 * name contains the query. The clear button in the library view is then tapped, and the full genre
 * and song lists are awaited again.
 */
package app.screens

import app.factory.library.albumlist.AlbumListFragment
import app.factory.library.artistlist.ArtistListFragment
import app.factory.library.genrelist.GenreListFragment
import app.factory.library.medialist.MediaListFragment
import com.code.app.start.AppStart
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One query typed in the library's search narrows every tab; the clear button brings the whole lists back. */
@RunWith(RobolectricTestRunner::class)
class LibrarySearchTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun queryNarrowsEachTabAndClearRestoresThem() {
        val screen = LibraryScreen.open()
        val songs = screen.openTab<MediaListFragment>(R.string.library_tab_songs)
        // "o" keeps Neon but drops Daylight, Sunrise and Tunnel; the other tabs filter on their
        // names, e.g. Morning Album but not Night Drive.
        screen.search("o")
        assertTrue(AppStart.idleUntil { songs.adapter.data.map { it.title } == listOf("Neon") })

        // openTab also waits for at least one row, so a query that emptied a tab would fail the
        // test here.
        val albums = screen.openTab<AlbumListFragment>(R.string.library_tab_albums)
        assertTrue(AppStart.idleUntil { albums.adapter.data.map { it.name } == listOf("Morning Album") })
        val artists = screen.openTab<ArtistListFragment>(R.string.library_tab_artists)
        assertTrue(AppStart.idleUntil { artists.artistListViewModel.reset.value?.map { it.name } == listOf("Ben Cole") })
        val genres = screen.openTab<GenreListFragment>(R.string.library_tab_genres)
        assertTrue(AppStart.idleUntil { genres.adapter.data.map { it.name } == listOf("Pop", "Rock") })

        // The clear button empties the query, and the tabs show everything again.
        screen.library.requireView().findViewById<android.view.View>(R.id.ibClear).performClick()
        assertTrue(AppStart.idleUntil { genres.adapter.data.map { it.name } == listOf("Jazz", "Pop", "Rock") })
        // Four is the whole sample song list.
        assertTrue(AppStart.idleUntil { songs.adapter.data.size == 4 })
    }
}
