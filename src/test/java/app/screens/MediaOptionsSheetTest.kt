/*
 * Opens the player page's options sheet four times through openOptions, after first saving an
 * empty playlist Road with savePlaylist. The first pass flips the lyric toggle and checks the
 * preference. The second drags the speed NumberPicker and checks the player and the saved speed.
 * The third starts the sleep timer, and the fourth adds the song to Road after the Playlists tab
 * has been visited. Dialog contents are found with views and dialogViews, a recursive walk of the
 * latest dialog's decor view.
 */
package app.screens

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import androidx.preference.PreferenceManager
import app.player.pager.PlayerPagerFragment
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.shownView
import com.code.app.start.swipe
import app.factory.core.savePlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import localmedia.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The player page's options sheet turns lyrics off, sets the playback speed and the sleep timer, and adds the song to a playlist. */
@RunWith(RobolectricTestRunner::class)
class MediaOptionsSheetTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    /** The views under [root] that [match]. */
    private fun views(root: View, match: (View) -> Boolean): List<View> =
        (if (match(root)) listOf(root) else emptyList()) +
            ((root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), match) } } ?: emptyList())

    /**
     * Only the latest dialog is searched; with none shown, the result is an empty list.
     */
    private fun dialogViews(match: (View) -> Boolean) = ShadowDialog.getLatestDialog()?.window?.decorView?.let { views(it, match) } ?: emptyList()

    @Test
    fun optionsTurnLyricsOffSetSpeedAndSleepTimerAndAddToAPlaylist() {
        LocalMedia.installWithSampleLibrary()
        val activity = AppStart.firstOpen()
        val fm = activity.supportFragmentManager
        val player = MusicPlayerHelper.getPlayer()
        val root = activity.window.decorView
        val page = fm.fragments.filterIsInstance<app.player.pager.PlayerPagerFragment>().first()
        // A playlist the user made before (saved as the app saves one).
        page.mediaManager.savePlaylist(activity, page.viewModel, com.code.domain.app.model.MediaPlaylist("Road"), R.string.success_save_playlist, null)
        assertTrue(AppStart.idleUntil { shownView(root, R.id.ibOptions) != null })
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // The add-to-playlist text marks the sheet as shown before anything in it is tapped.
        fun openOptions() {
            shownView(root, R.id.ibOptions)!!.performClick()
            assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.action_add_to_playlist)) != null })
        }

        // The second toggle of the sheet (after cast) turns the lyrics off.
        openOptions()
        // views walks each parent before its children, children in index order, so [1] is the
        // second ivAction in layout order.
        clickUp(dialogViews { it.id == R.id.ivAction }[1])
        AppStart.idle(100)
        // The default of true means the check only passes once false has actually been written.
        assertFalse(prefs.getBoolean(activity.getString(R.string.pref_key_playback_show_lyric), true))

        // Speed: the picker dragged up and let go sets the speed it shows (a faster one).
        openOptions()
        // The speed row's label carries the current speed, which reads as normal until changed.
        clickUp(dialogText(activity.getString(R.string.title_playback_speed) + " (" + activity.getString(R.string.title_normal) + ")")!!)
        assertTrue(AppStart.idleUntil { dialogViews { it is NumberPicker }.isNotEmpty() })
        val picker = dialogViews { it is NumberPicker }.first() as NumberPicker
        val down = SystemClock.uptimeMillis()
        val x = picker.width / 2f
        val y = picker.height / 2f
        val row = picker.height / 3f
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            // y moves up by row*2*min(i,3)/3: for i = 0..4 that is 0, 2/3, 4/3, 2 and 2 rows, so
            // the finger ends two rows (two thirds of the picker) above where it went down and
            // lifts there.
            val at = y - row * 2 * i.coerceAtMost(3) / 3
            val event = MotionEvent.obtain(down, down + i * 400L, action, x, at, 0)
            picker.dispatchTouchEvent(event)
            event.recycle()
        }
        AppStart.idle(500)
        // The displayed labels are numbers, so the label at the picked index is the speed itself.
        val picked = picker.displayedValues[picker.value].toFloat()
        assertTrue(picked > 1f)
        // A delta of 0 asks for the exact same float in the player and in the saved preference.
        assertEquals(picked, player.exoPlayer!!.playbackParameters.speed, 0f)
        assertEquals(picked, prefs.getFloat("playback_speed", 1f), 0f)
        clickUp(dialogText(activity.getString(R.string.btn_ok))!!)

        // Sleep timer: OK starts it with the first choice (5 minutes).
        openOptions()
        // Kept so the wait below can tell the timer dialog apart from the sheet still being the
        // latest one.
        val sheet = ShadowDialog.getLatestDialog()
        clickUp(dialogText(activity.getString(R.string.action_sleep_timer))!!)
        assertTrue(AppStart.idleUntil { ShadowDialog.getLatestDialog() !== sheet && dialogText(activity.getString(R.string.btn_ok)) != null })
        clickUp(dialogText(activity.getString(R.string.btn_ok))!!)
        // Accepts anything from 1 ms up to five minutes, leaving room for the time that passed
        // since OK.
        assertTrue(AppStart.idleUntil { player.getSleepRemaining() in 1..5 * 60_000L })

        // Add to playlist offers the playlists the library's Playlists tab shows; picking one adds the song to it.
        val pager = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mainListView)
        // Swipes the main pager toward the library page so its Playlists tab can be tapped.
        swipe(pager, 0f, -pager.height * 0.6f)
        val library = fm.fragments.filterIsInstance<app.library.ui.LibraryFragment>().first()
        val tabs = library.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.library_tab_playlist) }.view.performClick()
        // The playlist picker is expected to offer page.viewModel.playlists, so the test waits
        // until Road is in it.
        assertTrue(AppStart.idleUntil { page.viewModel.playlists.any { it.name == "Road" } })
        // The opposite swipe returns to the player page, whose options button is awaited again.
        swipe(pager, 0f, pager.height * 0.6f)
        assertTrue(AppStart.idleUntil { shownView(root, R.id.ibOptions) != null })
        openOptions()
        clickUp(dialogText(activity.getString(R.string.action_add_to_playlist))!!)
        assertTrue(AppStart.idleUntil { dialogText("Road") != null })
        // single() also asserts that Road is the only playlist offered.
        dialogViews { it.id == R.id.cbSelect }.single().performClick()
        dialogViews { it.id == R.id.btnDone }.single().performClick()
        // One entry: the playing song, added once.
        assertTrue(AppStart.idleUntil { page.viewModel.playlists.first { it.name == "Road" }.mediaList.size == 1 })
    }
}
