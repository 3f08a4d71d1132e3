/*
 * Launches to the main pager, presses back, finds the dialog view showing the exit text, clicks it
 * and checks that the activity is finishing.
 */
package com.code.app.start

import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Back on the main pager's player page offers the exit sheet; its "Exit" finishes the app. */
@RunWith(RobolectricTestRunner::class)
class BackExitTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun backOnThePlayerPageShowsTheExitSheetAndExitFinishes() {
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
        val pager = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mainListView)
        assertTrue(AppStart.idleUntil { pager.adapter?.itemCount == 3 })
        // Runs the looper 1.5 seconds more after the pager has its pages, so work the start posts
        // has run before back is pressed.
        AppStart.idle(1500)

        activity.onBackPressed()
        val exit = dialogText(activity.getString(R.string.btn_exit))
        assertTrue(exit != null)
        // clickUp climbs to the nearest view with a click listener, since the text view itself may
        // not handle the click.
        clickUp(exit!!)
        assertTrue(activity.isFinishing)
    }
}
