package app.promotion

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.factory.library.createplaylist.CreatePlaylistFragment
import app.queue.list.QueueFragment
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.shownView
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Saving the queue as a playlist counts as an action; the app's rating dialog follows and opens the store. */
@RunWith(RobolectricTestRunner::class)
class RatingPromptTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun savingTheQueueAsAPlaylistShowsTheRatingDialogWhoseReviewOpensTheStore() {
        AppStart.grantStorage(true)
        AppStart.openedBefore(false)
        // The sample songs are installed before launch, so the first open finds songs to queue.
        localmedia.LocalMedia.installWithSampleLibrary()
        val activity = AppStart.launch().get()
        val fm = activity.supportFragmentManager
        // The first open queues the first three songs.
        assertTrue(AppStart.idleUntil { MusicPlayerHelper.getPlayer().queueSize == 3 })
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.main_content) is MainFragment })
        val pager = activity.findViewById<RecyclerView>(R.id.mainListView)
        assertTrue(AppStart.idleUntil { pager.adapter?.itemCount == 3 })
        AppStart.idle(1500)

        // Play on the player page; the queue page, to its left, lists the playing queue.
        assertTrue(AppStart.idleUntil { shownView(activity.window.decorView, R.id.ibPlayPause) != null })
        // The play button is looked up again after the wait, because only the view shown on screen
        // is clicked.
        shownView(activity.window.decorView, R.id.ibPlayPause)!!.performClick()
        assertTrue(AppStart.idleUntil { MusicPlayerHelper.getPlayer().isPlaying })
        // Position 0 is the queue page, to the left of the player page.
        pager.smoothScrollToPosition(0)
        // Searches the top-level fragments and one level of child fragments, since the queue may
        // be nested in a pager.
        fun queue() = (fm.fragments + fm.fragments.flatMap { it.childFragmentManager.fragments }).filterIsInstance<QueueFragment>().firstOrNull()
        assertTrue(AppStart.idleUntil { queue()?.view != null && queue()!!.adapter.itemCount == 3 })
        // The toolbar's save action opens the create-playlist screen in the overlay container.
        queue()!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)

        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) is CreatePlaylistFragment })
        val create = fm.findFragmentById(R.id.mainContentOver)!!.requireView()
        AppStart.idle(300)
        create.findViewById<EditText>(R.id.etTitle).setText("Evening")
        // The title is set before Done, so the playlist is saved as "Evening".
        create.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_done, 0)

        val review = activity.getString(R.string.btn_review_5)
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.rating_title)) != null })
        // The review button is looked up by its string resource, so the test follows the app's
        // wording.
        clickUp(dialogText(review)!!)
        AppStart.idle(100)
        val store = shadowOf(activity).nextStartedActivity
        // The full intent data is the assertion message, so a failure shows what was started
        // instead.
        assertTrue(store.data.toString(), store.data.toString().startsWith("market://details?id="))
        // The default of -1 tells a missing key apart from a count that was reset to 0.
        assertEquals(0, androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).getInt("KEY_SIGNIFICANT_ACTION_COUNT", -1))
    }
}
