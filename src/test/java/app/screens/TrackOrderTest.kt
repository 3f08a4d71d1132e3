/*
 * Opens the track-order editor from a playlist's options dialog and checks that reordering and
 * saving rewrites the playlist in place. The app is launched and the test waits for the main
 * screen and the player page, then uses that page's mediaManager to show the options for a
 * three-track playlist built in memory. After the first and last rows are swapped in the editor's
 * adapter and a save menu click is sent, the editor leaves the overlay container, the playlist's
 * own list is reversed, and the player's view model publishes that playlist as updated.
 */
package app.screens

import app.factory.library.listdetails.DetailsDisplayModel
import app.factory.library.listdetailssort.MediaListSortFragment
import app.player.pager.PlayerPagerFragment
import com.code.app.start.AppStart
import com.code.app.start.dialogText
import com.code.app.start.clickUp
import com.code.app.view.main.MainFragment
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A playlist's options open the track-order editor; its save stores the new order and closes it. */
@RunWith(RobolectricTestRunner::class)
class TrackOrderTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun playlistOptionsOpenTheTrackOrderEditorAndSaveTheNewOrder() {
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        val fm = activity.supportFragmentManager
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.main_content) is MainFragment })
        // The player page can be a top-level fragment or a child of one, so both levels are
        // searched.
        assertTrue(AppStart.idleUntil { fm.fragments.flatMap { it.childFragmentManager.fragments + it }.any { it is PlayerPagerFragment } })
        val player = (fm.fragments + fm.fragments.flatMap { it.childFragmentManager.fragments }).filterIsInstance<PlayerPagerFragment>().first()

        // Built in memory with ids 1 to 3 and paths made from the titles, not read from the
        // library.
        val playlist = MediaPlaylist("Road").apply {
            listOf("One", "Two", "Three").forEachIndexed { i, title -> mediaList.add(MediaData(title, "/m/$title.mp3", id = i + 1)) }
        }
        // The list details screen's options, as its toolbar's options item shows them.
        player.mediaManager.showMediaActions(player, player.viewModel, DetailsDisplayModel(playlist), true)
        // The sort entry is found in the shown dialog by its localized title.
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.title_media_list_sort)) != null })
        clickUp(dialogText(activity.getString(R.string.title_media_list_sort))!!)
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) is MediaListSortFragment })
        val editor = fm.findFragmentById(R.id.mainContentOver) as MediaListSortFragment
        assertTrue(AppStart.idleUntil { editor.adapter.itemCount == 3 })

        // Swapping positions 0 and 2 turns One, Two, Three into Three, Two, One, with Two left in
        // place.
        editor.adapter.swapItems(0, 2)
        // The save click goes straight to the fragment's menu listener through a Robolectric menu
        // item that carries only the id.
        editor.onMenuItemClick(org.robolectric.fakes.RoboMenuItem(R.id.action_save))
        // Saving removes the editor, leaving mainContentOver empty.
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) == null })
        assertEquals(listOf("Three", "Two", "One"), playlist.mediaList.map { it.title })
        // playlistUpdate holds a pair whose first part is the list of changed playlists, here just
        // this one object.
        assertEquals(listOf(playlist), player.viewModel.playlistUpdate.value!!.first)
    }
}
