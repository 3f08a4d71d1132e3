package app.screens

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.cast.player.PlaybackState
import app.player.pager.PlayerPagerFragment
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.start.shownView
import com.code.app.start.swipe
import com.flowiemusic.tiles.mp3.player.magictiles.R
import localmedia.LocalMedia
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Swiping the player page to the next song plays it once the pager settles, its play/pause button pauses it; a double tap makes it a favourite. */
@RunWith(RobolectricTestRunner::class)
class PlayerPagerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun swipingToTheNextSongPlaysItAndADoubleTapMakesItAFavourite() {
        LocalMedia.installWithSampleLibrary()
        // The first open queues the first three songs; the player page shows them.
        val activity = AppStart.firstOpen()
        val fm = activity.supportFragmentManager
        val player = MusicPlayerHelper.getPlayer()
        val page = fm.fragments.filterIsInstance<PlayerPagerFragment>().first()
        val pager = page.requireView().findViewById<ViewPager2>(R.id.playerPager)
        assertTrue(AppStart.idleUntil { pager.adapter?.itemCount == 3 && pager.isShown })
        AppStart.idle(1500)
        val start = player.currentQueueIndex

        // Swipe left: the next song's page settles and plays.
        swipe(pager, -pager.width * 0.6f, 0f)
        assertTrue(AppStart.idleUntil { pager.currentItem == start + 1 })
        assertTrue(AppStart.idleUntil { player.currentQueueIndex == start + 1 && player.playbackState == PlaybackState.PLAYING })
        // Its play/pause button pauses it.
        shownView(activity.window.decorView, R.id.ibPlayPause)!!.performClick()
        assertTrue(AppStart.idleUntil { player.playbackState == PlaybackState.PAUSED })

        // A double tap on the page makes its song a favourite.
        val song = page.pagerAdapter!!.getItem(start + 1)!!
        val playerView = (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
            .findViewHolderForAdapterPosition(start + 1)!!.itemView.findViewById<View>(R.id.playerView)
        val x = playerView.width / 2f
        val y = playerView.height / 2f
        val down = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 50L, MotionEvent.ACTION_DOWN to 120L, MotionEvent.ACTION_UP to 170L)) {
            val event = MotionEvent.obtain(down + at, down + at, action, x, y, 0)
            playerView.dispatchTouchEvent(event)
            event.recycle()
        }
        assertTrue(AppStart.idleUntil { song.isFavorite })
    }
}
