package app.screens

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cast.player.PlaybackState
import app.cast.player.RepeatMode
import app.factory.library.createplaylist.CreatePlaylistFragment
import app.queue.list.QueueFragment
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.start.findText
import com.code.app.start.swipe
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import localmedia.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The queue page plays a row, reorders by dragging, removes by swiping (with undo), and its toolbar and row actions. */
@RunWith(RobolectricTestRunner::class)
class QueueScreenTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    /** The first open queues the first three songs; the main pager is swiped down from the player page to the queue page. */
    private fun openQueuePage(): androidx.appcompat.app.AppCompatActivity {
        LocalMedia.installWithSampleLibrary()
        val activity = AppStart.firstOpen()
        val pager = activity.findViewById<RecyclerView>(R.id.mainListView)
        assertTrue(AppStart.idleUntil { pager.isShown && pager.adapter?.itemCount == 3 })
        AppStart.idle(1500)
        swipe(pager, 0f, pager.height * 0.6f)
        return activity
    }

    @Test
    fun queueRowsPlayMoveRemoveAndTheToolbarActs() {
        val activity = openQueuePage()
        val fm = activity.supportFragmentManager
        val player = MusicPlayerHelper.getPlayer()
        assertTrue(AppStart.idleUntil { (fm.findFragmentById(R.id.main_content) as MainFragment).getCurrentSection() == app.view.main.tabs.MainTab.PLAY_QUEUE })
        val queue = fm.fragments.filterIsInstance<QueueFragment>().first()
        val list = queue.requireView().findViewById<RecyclerView>(R.id.listView)
        assertTrue(AppStart.idleUntil { queue.adapter.itemCount == 3 && list.childCount == 3 })
        val titles = queue.adapter.items.map { it.title }

        // A tap on the second row plays it; a tap on the playing row pauses it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(AppStart.idleUntil { player.currentQueueIndex == 1 && player.playbackState == PlaybackState.PLAYING })
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(AppStart.idleUntil { player.playbackState == PlaybackState.PAUSED })

        // Dragging the first row's thumbnail past the other two moves it to the end of the queue when the finger lifts;
        // swiping a row away removes it. (The list's touch helper steps, as its gestures make them.)
        val gestures = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(queue.itemTouchHelper) as androidx.recyclerview.widget.ItemTouchHelper.Callback
        fun holder(position: Int) = list.findViewHolderForAdapterPosition(position)!!
        val dragged = holder(0)
        gestures.onSelectedChanged(dragged, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG)
        gestures.onMove(list, dragged, holder(1)); AppStart.idle(50)
        gestures.onMove(list, dragged, holder(2)); AppStart.idle(50)
        gestures.clearView(list, dragged)
        assertTrue(AppStart.idleUntil { player.queue.map { it.title } == listOf(titles[1], titles[2], titles[0]) })

        gestures.onSwiped(holder(0), androidx.recyclerview.widget.ItemTouchHelper.END)
        assertTrue(AppStart.idleUntil { player.queueSize == 2 })
        assertTrue(AppStart.idleUntil { findText(activity.window.decorView, activity.getString(R.string.action_undo)) != null })
        findText(activity.window.decorView, activity.getString(R.string.action_undo))!!.performClick()
        assertTrue(AppStart.idleUntil { player.queue.map { it.title } == listOf(titles[1], titles[2], titles[0]) })

        // The toolbar: repeat cycles and is stored, shuffle toggles, save opens the new playlist screen with the queue.
        val toolbar = queue.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        val repeat = player.repeatMode
        assertTrue(toolbar.menu.performIdentifierAction(R.id.action_repeat, 0))
        assertTrue(player.repeatMode != repeat)
        val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(player.repeatMode.ordinal, prefs.getInt("queue_repeat", -1))
        val shuffled = player.isShuffleModeEnabled
        assertTrue(toolbar.menu.performIdentifierAction(R.id.action_shuffle, 0))
        assertTrue(AppStart.idleUntil { player.isShuffleModeEnabled != shuffled })
        assertTrue(toolbar.menu.performIdentifierAction(R.id.action_save, 0))
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.mainContentOver) is CreatePlaylistFragment })

        // A row's heart marks the track as a favourite.
        holder(0).itemView.findViewById<View>(R.id.ibFavorite).performClick()
        assertTrue(AppStart.idleUntil { queue.adapter.items[0].isFavorite })
    }

    @Test
    fun songsRemovedFromTheLibraryLeaveTheQueue() {
        val fm = openQueuePage().supportFragmentManager
        val player = MusicPlayerHelper.getPlayer()
        assertTrue(AppStart.idleUntil { fm.fragments.filterIsInstance<QueueFragment>().firstOrNull()?.adapter?.itemCount == 3 })
        val songs = fm.fragments.filterIsInstance<QueueFragment>().first().adapter.items.toList()

        // The first two songs are deleted from the library; the third stays queued.
        MusicPlayerHelper.mediaUpdated.value = listOf(songs[0], songs[1]) to app.factory.core.MediaUpdateType.REMOVED
        assertTrue(AppStart.idleUntil { player.queue.map { it.title } == listOf(songs[2].title) })
    }
}
