/*
 * Starts the app by hand on the sample library and keeps the activity. It captures the default
 * library tabs, then reaches the tabs sort editor through openMoreTab and its row. It drags the
 * editor's first row down one place and saves. Only then is a LibraryScreen built, so the
 * library's TabLayout and pager adapter can be checked for the swapped order.
 */
package app.screens

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.factory.library.tabsort.TabSortFragment
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.findText
import com.code.app.start.openMoreTab
import com.code.app.start.rowText
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The More tab's library-tabs sort editor: a row dragged by its handle and saved reorders the library's tabs. */
@RunWith(RobolectricTestRunner::class)
class LibraryTabSortTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun draggedAndSavedTabOrderIsAppliedToTheLibrary() {
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        localmedia.LocalMedia.installWithSampleLibrary()
        val activity = AppStart.launch().get()
        val fm = activity.supportFragmentManager
        // The main fragment must be in place before the default tabs are read and the More tab is
        // opened.
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.main_content) is com.code.app.view.main.MainFragment })
        // Captured before the edit; before[0] is Home, which the editor leaves out.
        val before = app.library.ui.LibraryFragment.getDefaultTabs(activity).map { it.name }

        // The player page's options sheet: its "Settings" opens the More tab, whose row opens the tabs editor.
        val (_, rows) = openMoreTab(activity)
        clickUp(rowText(rows, activity.getString(R.string.row_library_tabs_sort))!!)
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) is TabSortFragment })
        val editor = fm.findFragmentById(R.id.mainContentOver)!!
        val list = editor.requireView().findViewById<RecyclerView>(R.id.listView)
        // The editor lists the tabs but Home, in the library's order.
        assertTrue(AppStart.idleUntil { list.adapter?.itemCount == before.size - 1 })
        // So editor row 0 is library tab 1, and each editor position sits one below the library's.
        assertTrue(findText(list.findViewHolderForAdapterPosition(0)!!.itemView, before[1]) != null)

        dragDownOneRow(list, 0)
        editor.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        // The wait is for the editor to be gone from the container, which may hold another
        // fragment or none.
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) !is TabSortFragment })

        // With tabs Home, A, B, C the drag gives Home, B, A, C: only the two tabs after Home trade
        // places.
        val expected = listOf(before[0], before[2], before[1]) + before.drop(3)
        // Built only now, after the save, since its constructor waits for the library fragment and
        // switches the main tab to the library.
        val screen = LibraryScreen(activity)
        val tabs = screen.library.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(AppStart.idleUntil { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } == expected })
        // Both the tab strip's texts and the pager adapter's tabs must carry the new order.
        assertEquals(expected, screen.library.adapter.tabs.map { it.name })
    }
}
