/*
 * Shared helpers for the playback tests. items writes short MP3 files and wraps them as queue
 * items, each with a castUri on the local server's stream route. idle runs the main looper's clock
 * forward. playFromTheStart starts the real app with the sample library and taps play, returning
 * the activity and the player once it plays.
 */
package com.code.app.mediaplayer

import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.cast.player.PlaybackController
import app.cast.player.PlaybackState
import app.media.data.MediaItemData
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.start.AppStart
import com.code.app.start.shownView
import com.flowiemusic.tiles.mp3.player.magictiles.R
import localmedia.LocalMedia
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Queue items of small MP3 files written for the playback tests. */
object PlaybackTestSongs {
    /**
     * Builds n items with ids 1 to n. For example, items(2, folder = "cast") writes cast/song1.mp3
     * and cast/song2.mp3, 30 s each. n = 0 gives an empty list.
     */
    fun items(n: Int, seconds: Int = 30, folder: String = "queue"): List<MediaItemData> = (1..n).map { i ->
        val file = LocalMedia.writeMp3(File(LocalMedia.musicDir(), "$folder/song$i.mp3"), seconds, "Song $i", "Artist", "Album", "Pop")
        MediaItemData(i, "Song $i", Uri.parse(file.absolutePath), "audio/*", subtitle = "Artist",
            castUri = Uri.parse("http://127.0.0.1:4372/files/stream?path=/Music/$folder&file=song$i.mp3"))
    }

    /**
     * idleFor moves the main looper's clock forward by ms and runs every task due in that time.
     */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The app's first open with the sample songs; the play button of the shown player page plays the first queued one. */
    fun playFromTheStart(): Pair<FragmentActivity, PlaybackController> {
        LocalMedia.installWithSampleLibrary()
        AppStart.grantStorage(true)
        // Presents the launch as the app's first open.
        AppStart.openedBefore(false)
        val activity = AppStart.launch().get()
        val player = MusicPlayerHelper.getPlayer()
        val root = activity.window.decorView
        // Waits until the three sample songs are queued and the play button is shown, so the click
        // on the next line reaches the player page.
        assertTrue(AppStart.idleUntil { player.queueSize == 3 && shownView(root, R.id.ibPlayPause) != null })
        shownView(root, R.id.ibPlayPause)!!.performClick()
        assertTrue(AppStart.idleUntil { player.playbackState == PlaybackState.PLAYING })
        return activity to player
    }
}
