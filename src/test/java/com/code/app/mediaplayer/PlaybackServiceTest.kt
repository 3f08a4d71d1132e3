/*
 * Tests the player's background playback and its sleep timer on the app's PlaybackController. The
 * first test turns notifications on, starts a queue and takes the service intent the player
 * started. It builds AudioPlayerService from that intent and checks that the service has a
 * foreground notification and a held wake lock. The second test wires a SleepTimer the way the
 * player page does, with a java.util.Timer task. It waits past the timer's run and checks that
 * playback is paused and that the player's timer has been cleared.
 */
package com.code.app.mediaplayer

import android.os.Handler
import android.os.PowerManager
import app.cast.player.CacheDirectoryInit
import app.cast.player.PlaybackController
import app.cast.player.PlaybackState
import com.code.app.mediaplayer.PlaybackTestSongs.idle
import com.code.app.mediaplayer.PlaybackTestSongs.items
import com.code.app.playback.SleepTimer
import com.code.app.playback.SleepTimerTask
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager
import java.util.Timer

/** Background playback and the sleep timer on the player the app plays through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val player = CacheDirectoryInit.invoke(app) as PlaybackController

    @Test
    fun playingStartsTheForegroundServiceWithTheMediaNotificationAndAWakeLock() {
        // The channel id passed is the app's player channel, the same one PlaybackSensorTest looks
        // for.
        player.setNotificationEnabled(true, app.getString(R.string.notification_channel_id_player), null)
        player.setQueue(items(2, folder = "service"), 0, 0L, true)
        idle(1000)

        // The player's start request is only recorded by the shadow; the next step builds the
        // service from that intent.
        val started = shadowOf(app).nextStartedService
        assertEquals(AudioPlayerService::class.java.name, started.component!!.className)

        // create() and then startCommand(0, 1), that is flags 0 and start id 1, run the service as
        // a start request would.
        val service = Robolectric.buildService(AudioPlayerService::class.java, started).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock != null && wakeLock.isHeld)
    }

    @Test
    fun theSleepTimerPausesPlaybackWhenItRunsOut() {
        player.setMediaSessionEnabled(false)
        player.setQueue(items(1, folder = "sleep"), 0, 0L, true)
        idle(500)
        assertEquals(PlaybackState.PLAYING, player.getPlaybackState())

        // As the player page starts it (PlayerPagerFragment.startSleepTimer).
        val sleepTimer = SleepTimer(player, Handler(), 1000L, player.sleepTimerListeners)
        player.sleepTimer = sleepTimer
        // The task first runs at once and then every 1000 ms on the Timer's own thread, not on the
        // main looper.
        sleepTimer.timer = Timer().also { it.scheduleAtFixedRate(SleepTimerTask(sleepTimer), 0L, 1000L) }
        sleepTimer.startTime = System.currentTimeMillis()
        // A real 2.2 s sleep, because Timer runs on wall-clock time; the task runs at about 0, 1
        // and 2 s.
        Thread.sleep(2200)
        // Runs work posted to the main looper, where the Handler made in this test delivers.
        idle(100)

        assertEquals(PlaybackState.PAUSED, player.getPlaybackState())
        // The sleep timer is cleared from the player once it has run out.
        assertNull(player.sleepTimer)
    }
}
