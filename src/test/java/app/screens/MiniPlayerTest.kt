package app.screens

import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.cast.player.PlaybackState
import app.queue.list.QueueFragment
import app.view.main.tabs.MainTab
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.start.swipe
import com.code.app.view.main.MainFragment
import com.code.app.view.main.player.MiniPlayerView
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import localmedia.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Off the player page the mini player shows the playing song's state and progress; a tap goes back to the player. */
@RunWith(RobolectricTestRunner::class)
class MiniPlayerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun showsOffThePlayerPageFollowsPlaybackAndOpensThePlayer() {
        LocalMedia.installWithSampleLibrary()
        val activity = AppStart.firstOpen()
        val fm = activity.supportFragmentManager
        val player = MusicPlayerHelper.getPlayer()
        val main = fm.findFragmentById(R.id.main_content) as MainFragment
        val pager = activity.findViewById<RecyclerView>(R.id.mainListView)
        assertTrue(AppStart.idleUntil { pager.isShown && pager.adapter?.itemCount == 3 })
        AppStart.idle(1500)
        val mini = activity.findViewById<MiniPlayerView>(R.id.miniPlayer)
        assertEquals(View.GONE, mini.visibility)

        // On the queue page the mini player comes up; a row's tap plays and the mini player follows.
        swipe(pager, 0f, pager.height * 0.6f)
        assertTrue(AppStart.idleUntil { main.getCurrentSection() == MainTab.PLAY_QUEUE && mini.visibility == View.VISIBLE })
        val queue = fm.fragments.filterIsInstance<QueueFragment>().first()
        val list = queue.requireView().findViewById<RecyclerView>(R.id.listView)
        assertTrue(AppStart.idleUntil { list.childCount == 3 })
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(AppStart.idleUntil { player.playbackState == PlaybackState.PLAYING })
        assertTrue(AppStart.idleUntil { mini.findViewById<View>(R.id.ibPlayPause).isSelected })
        assertTrue(AppStart.idleUntil { mini.findViewById<CircularProgressBar>(R.id.progressBar).progress > 0f })

        // A tap on the mini player goes back to the player page, where it hides.
        mini.performClick()
        assertTrue(AppStart.idleUntil { main.getCurrentSection() == MainTab.PLAYER && mini.visibility == View.GONE })

        // With the mini player turned off in the settings, the queue page shows none.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putBoolean(activity.getString(R.string.pref_key_playback_mini_controller), false).commit()
        swipe(pager, 0f, pager.height * 0.6f)
        assertTrue(AppStart.idleUntil { main.getCurrentSection() == MainTab.PLAY_QUEUE })
        AppStart.idle(500)
        assertEquals(View.GONE, mini.visibility)
    }
}
