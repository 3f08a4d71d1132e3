/*
 * Plays a song from the start, sends the screen-off broadcast and checks that the app posts one
 * notification on the lock-screen player channel, carrying the song's title as its text and a
 * full-screen intent aimed at LockScreenPlayerActivity. The test then opens that activity from the
 * intent as Android would and waits for its title view to match. A second screen-off follows,
 * after which no notification on that channel may remain.
 */
package com.code.app.mediaplayer.system

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.code.app.mediaplayer.PlaybackTestSongs.playFromTheStart
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.view.lockscreen.LockScreenPlayerActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screen going off while music plays brings up the lock-screen player (through its full-screen notification). */
@RunWith(RobolectricTestRunner::class)
class LockScreenPlayerTest {
    companion object {
        /**
         * Runs once before the class's tests, so the local server is up before the first launch.
         */
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun screenOffWhilePlayingShowsTheLockScreenPlayer() {
        // playFromTheStart leaves a song playing, so currentMedia read here is the song the
        // notification and the lock screen must show.
        playFromTheStart()
        val playing = MusicPlayerHelper.currentMedia.value!!
        val app = AppStart.app()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // Running the main looper lets the broadcast's receiver post the notification before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails on zero or on several matches, so this also checks that one screen-off
        // posts exactly one notification on that channel.
        val shown = notifications.allNotifications.single { it.channelId == app.getString(R.string.notification_channel_id_lock_screen_player) }
        assertEquals(playing.title, shown.extras.getString("android.text"))
        // The shadow's savedIntent is the Intent the PendingIntent wraps, so its component names
        // the activity Android would start.
        val launch = shadowOf(shown.fullScreenIntent).savedIntent
        assertEquals(LockScreenPlayerActivity::class.java.name, launch.component!!.className)

        // Android starts the full-screen intent's activity over the lock screen; it shows the playing song.
        val lockScreen = AppStart.open(Robolectric.buildActivity(LockScreenPlayerActivity::class.java, launch)).get()
        assertTrue(AppStart.idleUntil { lockScreen.findViewById<TextView>(R.id.tvTitle).text.toString() == playing.title })
        assertTrue(LockScreenPlayerActivity.F)
        // Only one lock-screen player: another screen-off while it shows posts nothing.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        AppStart.idle(500)
        // Passes only if the earlier notification is gone and the second broadcast posted no new
        // one.
        assertTrue(notifications.allNotifications.none { it.channelId == app.getString(R.string.notification_channel_id_lock_screen_player) })
    }
}
