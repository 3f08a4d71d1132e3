/*
 * Writes a 64-byte file named as an mp3 into the cache directory and launches MainActivity with an
 * ACTION_VIEW intent for it typed audio/mpeg. Once MainFragment is shown, the test waits for the
 * dialog asking what to do with received media and checks that it shows each of five actions: play
 * now, shuffle, queue, add up next and add to a playlist.
 */
package com.code.app.start

import android.content.Intent
import android.net.Uri
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Audio viewed with the app is read and offered as play now / shuffle / queue / up next / add to a playlist. */
@RunWith(RobolectricTestRunner::class)
class ReceivedAudioTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun viewedAudioFileShowsTheMediaOptionsSheet() {
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val file = File(AppStart.app().cacheDir, "shared song.mp3").apply { writeBytes(ByteArray(64)) }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "audio/mpeg")
        // setClassName makes the intent explicit, so launch builds MainActivity from it instead of
        // from the launcher intent.
        intent.setClassName(AppStart.app(), com.code.app.view.main.MainActivity::class.java.name)
        val activity = AppStart.launch(intent).get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })

        // The sheet may come up only after the start's work has run, so idleUntil waits for its
        // message before the buttons are checked.
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.message_select_received_media_options)) != null })
        for (option in listOf(R.string.action_play_now, R.string.action_shuffle, R.string.action_queue,
                R.string.action_add_up_next, R.string.action_add_to_playlist)) {
            assertTrue(dialogText(activity.getString(option)) != null)
        }
    }
}
