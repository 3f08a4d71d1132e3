/*
 * Exercises the PlaybackController that the app creates through CacheDirectoryInit. The tests
 * cover playing a queue and moving within it, seeking, pausing and speed. They also cover the
 * repeat mode cycle, and what happens at the queue's end with repeat all and with repeat off. The
 * last test covers the shuffle order and moves made within it. Time advances through
 * PlaybackTestSongs.idle, which runs the main looper's clock forward, so tracks play to their end
 * without real waiting.
 */
package com.code.app.mediaplayer

import app.cast.player.CacheDirectoryInit
import app.cast.player.PlaybackController
import app.cast.player.PlaybackState
import app.cast.player.PlayerListenerAdapter
import app.cast.player.RepeatMode
import com.code.app.mediaplayer.PlaybackTestSongs.idle
import com.code.app.mediaplayer.PlaybackTestSongs.items
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The player session the app plays through: queue, transport, repeat, shuffle and speed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackQueueTest {
    // The app creates its player through CacheDirectoryInit (PlayerDefaults.getInstance).
    private val player = CacheDirectoryInit.invoke(RuntimeEnvironment.getApplication()) as PlaybackController

    /**
     * The media session is turned off first in each test here.
     */
    @Test
    fun playsTheQueueAndMovesThroughIt() {
        player.setMediaSessionEnabled(false)
        val states = ArrayList<PlaybackState>()
        val queueChanges = ArrayList<Int>()
        player.addListener(object : PlayerListenerAdapter() {
            override fun onStateChanged(state: PlaybackState) { states.add(state) }
            override fun onEnded() { queueChanges.add(player.queueSize) }
        })
        // Starts at index 1, the second of three 30 s songs, at 0 ms, and plays at once.
        player.setQueue(items(3), 1, 0L, true)
        idle(2000)

        assertEquals(PlaybackState.PLAYING, player.getPlaybackState())
        assertEquals(1, player.getCurrentIndex())
        assertTrue(player.getCurrentPosition() > 0L)
        assertEquals(listOf(3), queueChanges)

        // Calling the queue listener directly simulates the current track finishing; the index
        // moves from 1 to 2.
        player.queueListener.onTrackFinished(player.currentPlayer!!)
        idle(100)
        assertEquals(2, player.getCurrentIndex())

        // The songs last 30 s, so 10 s is inside the track.
        player.seekTo(10_000L)
        assertTrue(player.getCurrentPosition() >= 10_000L)

        player.pausePlayback()
        idle(100)
        assertEquals(PlaybackState.PAUSED, player.getPlaybackState())
        assertTrue(states.contains(PlaybackState.PAUSED))

        player.setPlaybackSpeed(1.5f)
        assertEquals(1.5f, player.exoPlayer!!.playbackParameters.speed, 0f)
    }

    @Test
    fun repeatCyclesAllOneOffAndTheQueueEndsOnlyWithoutRepeat() {
        player.setMediaSessionEnabled(false)
        player.repeatMode = RepeatMode.ALL
        player.cycleRepeatMode()
        assertEquals(RepeatMode.ONE, player.repeatMode)
        player.cycleRepeatMode()
        assertEquals(RepeatMode.OFF, player.repeatMode)
        player.cycleRepeatMode()
        assertEquals(RepeatMode.ALL, player.repeatMode)

        // Repeat all: after the last item the first one plays again.
        player.setQueue(items(2, seconds = 2, folder = "repeat"), 1, 0L, true)
        // Starting on the last of two 2 s items, 3.5 s runs past its end; repeat all wraps to
        // index 0 and keeps playing.
        idle(3500)
        assertEquals(0, player.getCurrentIndex())
        assertEquals(PlaybackState.PLAYING, player.getPlaybackState())

        // Repeat off: the queue ends after the last item.
        player.repeatMode = RepeatMode.OFF
        // Back on the last item with repeat off, 3.5 s again passes its 2 s end and the player
        // goes to ENDED.
        player.skipToQueueItem(1)
        idle(3500)
        assertEquals(PlaybackState.ENDED, player.getPlaybackState())
    }

    @Test
    fun shuffleGivesAPlayOrderOfEveryItemAndMovesFollowIt() {
        player.setMediaSessionEnabled(false)
        // Passing false sets the queue without playing, and without shuffle the play order is the
        // identity.
        player.setQueue(items(5, folder = "shuffle"), 0, 0L, false)
        idle(500)
        assertEquals(listOf(0, 1, 2, 3, 4), player.shuffledWindows)

        player.setShuffleMode(true, randomMode = true)
        idle(500)
        // Sorted, the shuffled order holds each window exactly once.
        assertEquals(listOf(0, 1, 2, 3, 4), player.shuffledWindows.sorted())
        // Item ids start at 1, so the queue list follows the play order. Order [3, 0, 4, 1, 2]
        // gives ids [4, 1, 5, 2, 3].
        assertEquals(player.queue.map { it.id }, player.shuffledWindows.map { it + 1 })

        // Moving an entry of the shown (play) order moves it in the play order only.
        val order = player.shuffledWindows
        // Moving entry 0 to 4 turns [3, 0, 4, 1, 2] into [0, 4, 1, 2, 3], while the queue size
        // stays 5.
        player.moveQueueItem(0, 4)
        idle(200)
        assertEquals(order.drop(1) + order.first(), player.shuffledWindows)
        assertEquals(5, player.queueSize)
    }
}
