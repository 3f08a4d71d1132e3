package com.code.app.mediaplayer

import android.net.Uri
import android.os.Looper
import app.cast.player.PlaybackState
import app.cast.player.PlayerDefaults
import app.cast.player.PlayerListenerAdapter
import app.cast.player.RepeatMode
import app.media.data.MediaItemData
import localmedia.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The player session the app plays through: queue, transport, repeat, shuffle and speed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackQueueTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun songs(n: Int): List<MediaItemData> = (1..n).map { i ->
        val file = LocalMedia.writeMp3(File(LocalMedia.musicDir(), "q/song$i.mp3"), 30, "Song $i", "Artist", "Album", "Pop")
        MediaItemData(i, "Song $i", Uri.parse(file.absolutePath), "audio/*", subtitle = "Artist")
    }

    @Test
    fun playsTheQueueAndMovesThroughIt() {
        val player = PlayerDefaults.getInstance(app)
        player.setMediaSessionEnabled(false)
        val states = ArrayList<PlaybackState>()
        val queueChanges = ArrayList<Int>()
        player.addListener(object : PlayerListenerAdapter() {
            override fun onStateChanged(state: PlaybackState) { states.add(state) }
            override fun onEnded() { queueChanges.add(player.queueSize) }
        })
        player.setQueue(songs(3), 1, 0L, true)
        idle(2000)

        assertEquals(PlaybackState.PLAYING, player.getPlaybackState())
        assertEquals(1, player.getCurrentIndex())
        assertTrue(player.getCurrentPosition() > 0L)
        assertEquals(listOf(3), queueChanges)

        player.queueListener.onTrackFinished(player.currentPlayer!!)
        idle(100)
        assertEquals(2, player.getCurrentIndex())

        player.pausePlayback()
        idle(100)
        assertEquals(PlaybackState.PAUSED, player.getPlaybackState())
        assertTrue(states.contains(PlaybackState.PAUSED))

        player.repeatMode = RepeatMode.OFF
        player.cycleRepeatMode()
        assertEquals(RepeatMode.values()[(RepeatMode.OFF.ordinal + 1) % 3], player.repeatMode)

        player.setPlaybackSpeed(1.5f)
        assertEquals(1.5f, player.exoPlayer!!.playbackParameters.speed, 0f)
    }
}
