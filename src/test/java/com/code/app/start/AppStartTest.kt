/*
 * Checks that the manifest's Application holds an AppComponent2, and that a launch with storage
 * granted and no first open reaches MainFragment. Its pager must then list three pages whose item
 * ids are, in order, the title string resources of the play queue, the player and the library.
 */
package com.code.app.start

import androidx.recyclerview.widget.RecyclerView
import app.di.members.AppComponent2
import com.code.app.MainApplication
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Application from the manifest, then the launcher activity up to the main pager. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun launcherReachesTheMainPagerWithItsThreePages() {
        val app = AppStart.app() as MainApplication
        assertTrue(app.appComponent is AppComponent2)
        AppStart.grantStorage(true)
        // Marking the app as opened before skips the first-open scan, so the start goes straight
        // to the pager.
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
        val pager = activity.findViewById<RecyclerView>(R.id.mainListView)
        assertTrue(AppStart.idleUntil { pager.adapter?.itemCount == 3 })
        // Each item id is a title string resource id widened to Long, so this checks both which
        // pages there are and their order.
        assertEquals(listOf(R.string.title_play_queue, R.string.title_player, R.string.title_library).map { it.toLong() },
            (0 until 3).map { pager.adapter!!.getItemId(it) })
    }
}
