/*
 * Walks the albums, artists and genres tabs of the sample library through LibraryScreen. The local
 * details function taps a row and waits for ListDetailsFragment in the library fragment's
 * libraryContentOver container. It then collects the MediaData titles, goes back and waits for the
 * container to empty, so each call starts clean. Last, a genre row's options button opens the
 * actions sheet, and its play action is checked through MediaRepository's playing state and queue.
 */
package app.screens

import app.factory.library.albumlist.AlbumListFragment
import app.factory.library.artistlist.ArtistListFragment
import app.factory.library.genrelist.GenreListFragment
import app.factory.library.listdetails.ListDetailsFragment
import androidx.fragment.app.Fragment
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import app.factory.core.MediaRepository
import com.code.app.start.rowText
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The albums, artists and genres tabs group the library, and a tapped row opens its details with its tracks, its options the actions sheet. */
@RunWith(RobolectricTestRunner::class)
class LibraryGroupTabsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun albumsArtistsAndGenresGroupTheLibraryAndOpenTheirDetails() {
        val screen = LibraryScreen.open()

        /** Taps the row titled [title]; returns the titles of the tracks its details screen lists, then goes back. */
        fun details(tab: Fragment, title: String): List<String> {
            // rowText must find the visible row, or the !! throws and the test fails at this
            // point.
            clickUp(rowText(screen.list(tab), title)!!)
            // Details open in the library fragment's own child fragment manager, not in the
            // activity's.
            val fm = screen.library.childFragmentManager
            assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.libraryContentOver) is ListDetailsFragment })
            val details = fm.findFragmentById(R.id.libraryContentOver) as ListDetailsFragment
            // The list also holds non-track models such as the header, so the wait is for at least
            // one MediaData.
            assertTrue(AppStart.idleUntil { details.listDetailsViewModel.reset.value.orEmpty().any { it is MediaData } })
            // filterIsInstance drops the header and keeps only the tracks.
            val tracks = details.listDetailsViewModel.reset.value!!.filterIsInstance<MediaData>().map { it.title }
            screen.activity.onBackPressed()
            // Waiting for the container to empty keeps the next call from finding this details
            // fragment still in place.
            assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.libraryContentOver) == null })
            return tracks
        }

        val albums = screen.openTab<AlbumListFragment>(R.string.library_tab_albums)
        // The albums and genres tabs are read from adapter data, the artists tab from its view
        // model's reset value.
        assertEquals(listOf("Morning Album", "Night Drive"), albums.adapter.data.map { it.name })
        // Sorted because details list tracks in their own order, not by title.
        assertEquals(listOf("Neon", "Tunnel"), details(albums, "Night Drive").sorted())

        val artists = screen.openTab<ArtistListFragment>(R.string.library_tab_artists)
        assertEquals(listOf("Anna Lee", "Ben Cole", "The Drivers"), artists.artistListViewModel.reset.value!!.map { it.name })
        assertEquals(listOf("Daylight", "Sunrise"), details(artists, "Anna Lee").sorted())

        val genres = screen.openTab<GenreListFragment>(R.string.library_tab_genres)
        assertEquals(listOf("Jazz", "Pop", "Rock"), genres.adapter.data.map { it.name })
        assertEquals(listOf("Daylight", "Sunrise"), details(genres, "Pop").sorted())

        // A row's options open the list's actions sheet (SheetView); its "Play now" plays the genre.
        val rock = screen.list(genres).findContainingItemView(rowText(screen.list(genres), "Rock")!!)!!
        rock.findViewById<android.view.View>(R.id.ibOptions).performClick()
        val playNow = screen.activity.getString(R.string.action_play_now)
        assertTrue(AppStart.idleUntil { dialogText(playNow) != null })
        clickUp(dialogText(playNow)!!)
        // Rock holds one sample track, so playing it leaves a queue of just Neon; the wait needs
        // both playback and that queue.
        assertTrue(AppStart.idleUntil { MediaRepository.isPlaying() && MediaRepository.getQueue().map { it.title } == listOf("Neon") })
    }
}
