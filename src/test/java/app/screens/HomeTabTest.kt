/*
 * Drives the library's home tab through LibraryScreen. It reads the home rows from the tab's
 * HomeListViewModel, opens the home sort editor from the library toolbar, drags the first row down
 * one place with dragDownOneRow and saves. It then checks the new order twice: once in the view
 * model's rows and once in what PlaylistsFragment.loadPlaylistList reads for the activity. Every
 * look at views or data sits behind AppStart.idleUntil, so the test moves on only once the awaited
 * state has shown up, and assertTrue fails it otherwise.
 */
package app.screens

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.factory.library.home.PlaylistsFragment
import app.factory.library.homesort.HomeListSortFragment
import com.code.app.start.AppStart
import com.code.app.view.main.library.home.HomeListViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab shows the smart-playlist rows; a row dragged in the home sort editor and saved moves on the home tab. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun homeRowsFollowTheSavedSortOrder() {
        val screen = LibraryScreen.open()
        val activity = screen.activity
        val home = screen.openTab<PlaylistsFragment>(R.string.library_tab_home)
        val rows = ViewModelProvider(home).get(HomeListViewModel::class.java)
        // A null value counts as no rows, so idleUntil keeps polling instead of the lambda
        // throwing.
        fun names() = rows.reset.value.orEmpty().map { it.name }
        // The seven default rows in their default order; titles[0] is top artists and titles[1]
        // top genres.
        val titles = listOf(R.string.default_playlist_top_artists, R.string.default_playlist_top_genres,
            R.string.default_playlist_favorite, R.string.default_playlist_most_played, R.string.default_playlist_recently_played,
            R.string.default_playlist_newly_added, R.string.default_playlist_never_play).map { activity.getString(it) }
        assertTrue(AppStart.idleUntil { names() == titles })
        // The !! holds here because the wait above only passes once all seven names have matched.
        val newlyAdded = rows.reset.value!!.first { it.name == activity.getString(R.string.default_playlist_newly_added) }
        // Sorted so the check does not depend on the order the newly added row keeps its tracks
        // in.
        assertEquals(listOf("Daylight", "Neon", "Sunrise", "Tunnel"), newlyAdded.mediaList.map { it.title }.sorted())

        // The home tab's sort item opens the editor over the main content.
        screen.library.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_sort, 0)
        assertTrue(AppStart.idleUntil { screen.fm.findFragmentById(R.id.mainContentOver) is HomeListSortFragment })
        val editor = screen.fm.findFragmentById(R.id.mainContentOver) as HomeListSortFragment
        val list = editor.requireView().findViewById<RecyclerView>(R.id.listView)
        // One editor row per home playlist must be bound before the drag, or
        // findViewHolderForAdapterPosition(0) would find nothing.
        assertTrue(AppStart.idleUntil { list.adapter?.itemCount == titles.size })
        // Moving row 0 down swaps the first two rows: top genres, then top artists, then the other
        // five unchanged.
        dragDownOneRow(list, 0)
        editor.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        assertTrue(AppStart.idleUntil { screen.fm.findFragmentById(R.id.mainContentOver) == null })

        assertTrue(AppStart.idleUntil { names() == listOf(titles[1], titles[0]) + titles.drop(2) })
        // The next start reads the saved order back.
        assertEquals(listOf(titles[1], titles[0]) + titles.drop(2), PlaylistsFragment.loadPlaylistList(activity).map { it.title })
    }
}
