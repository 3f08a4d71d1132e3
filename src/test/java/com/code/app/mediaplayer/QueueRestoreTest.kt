package com.code.app.mediaplayer

import app.cast.player.PlaybackState
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import localmedia.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The queue the app plays is saved as it changes and restored by the next start. */
@RunWith(RobolectricTestRunner::class)
class QueueRestoreTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun thePlayedQueueComesBackAtTheNextStart() {
        LocalMedia.installWithSampleLibrary()
        AppStart.grantStorage(true)
        AppStart.openedBefore(false)
        AppStart.launch()
        val player = MusicPlayerHelper.getPlayer()
        // The first open loads the songs and queues the first three.
        assertTrue(AppStart.idleUntil { player.queueSize == 3 && MusicPlayerHelper.mediaList.value?.size == 4 })
        val list = MusicPlayerHelper.mediaList.value!!.reversed().take(3)

        // A list screen's row plays the list from that row (ListDetailsFragment.playFromPosition); then pause.
        MusicPlayerHelper.playList(null, list, 1, true, false)
        assertTrue(AppStart.idleUntil { player.playbackState == PlaybackState.PLAYING && player.queueSize == 3 && player.currentQueueIndex == 1 })
        AppStart.idle(1500)
        MusicPlayerHelper.togglePlayPause()
        assertTrue(AppStart.idleUntil { player.playbackState == PlaybackState.PAUSED })
        val position = player.currentPosition
        assertTrue(position > 0L)
        AppStart.close()

        // The next start is a new process with an empty player; this JVM keeps the process-wide one, so it is emptied
        // (an empty queue is never saved).
        player.setQueue(emptyList(), 0, 0L, false)
        AppStart.idle(200)
        AppStart.launch()
        assertTrue(AppStart.idleUntil { player.queueSize > 0 })
        // The library reload after the start leaves the restored queue alone.
        AppStart.idle(3000)
        assertEquals(list.map { it.url }, player.queue.map { it.uri.toString() })
        assertEquals(1, player.currentQueueIndex)
        assertEquals(position.toDouble(), player.currentPosition.toDouble(), 300.0)
        assertEquals(PlaybackState.PAUSED, player.playbackState)
    }
}
