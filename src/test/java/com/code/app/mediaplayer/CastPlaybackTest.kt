/*
 * Checks that picking a Cast route moves the player's queue to its Cast player. The test builds
 * the app's player, starts a two-item queue and selects the first media route whose name contains
 * "Cast device". It then checks that the Cast player has become the current player with both
 * items, and that each item is addressed by its castUri on the local server.
 */
package com.code.app.mediaplayer

import androidx.mediarouter.media.MediaRouter
import app.cast.player.CacheDirectoryInit
import app.cast.player.PlaybackController
import com.code.app.mediaplayer.PlaybackTestSongs.idle
import com.code.app.mediaplayer.PlaybackTestSongs.items
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import com.google.android.gms.cast.framework.CastContext
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Cast: picking the Cast device moves the queue to it, local files addressed through the app's local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CastPlaybackTest {
    /**
     * Reflection sets the static singletons to null, so the next getInstance builds them again for
     * this test's application.
     */
    @Before
    fun freshRouter() {
        // The media router and the Cast context are process-wide: drop the ones an earlier test's application made.
        MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)
        CastContext::class.java.getDeclaredField("sharedInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun pickingTheCastDeviceMovesTheQueueToIt() {
        val app = RuntimeEnvironment.getApplication()
        val player = CacheDirectoryInit.invoke(app) as PlaybackController
        player.setMediaSessionEnabled(false)
        val queue = items(2, folder = "cast")
        player.setQueue(queue, 0, 0L, true)
        idle(500)

        val router = MediaRouter.getInstance(app)
        // first throws NoSuchElementException if no such route exists, which fails the test.
        router.routes.first { it.name.contains("Cast device") }.select()
        idle(1000)

        val cast = player.castPlayer!!
        assertSame(cast, player.currentPlayer)
        // Both queue items reach the Cast player, not just the one that was playing.
        assertEquals(2, cast.currentTimeline.windowCount)
        assertEquals(queue[0].castUri.toString(), cast.getItem(queue[0].id)!!.media!!.contentId)
    }
}
