package com.code.app.mediaplayer

import android.view.KeyEvent
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import app.cast.player.PlaybackState
import app.equalizer.Settings
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.mediaplayer.PlaybackTestSongs.playFromTheStart
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.findText
import com.code.app.start.shownView
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The player page's options open the equalizer on the playing session; global settings come back at the next start, a song's own win until removed (speed: MediaOptionsSheetTest). */
@RunWith(RobolectricTestRunner::class)
class PlayerOptionsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }

        /** Opens the shown player page's options sheet and taps the row whose text starts with [title]. */
        fun tapOption(activity: FragmentActivity, title: String) {
            val previous = ShadowDialog.getLatestDialog()
            clickUp(shownView(activity.window.decorView, R.id.ibOptions)!!)
            var row: android.view.View? = null
            assertTrue(AppStart.idleUntil {
                val sheet = ShadowDialog.getLatestDialog()
                row = if (sheet !== previous && sheet.isShowing) findTextStarting(sheet.window!!.decorView, title) else null
                row != null
            })
            clickUp(row!!)
            AppStart.idle(200)
        }

        private fun findTextStarting(root: android.view.View, text: String): android.view.View? {
            if (root is android.widget.TextView && root.text?.toString()?.startsWith(text) == true) return root
            if (root is android.view.ViewGroup) {
                for (i in 0 until root.childCount) findTextStarting(root.getChildAt(i), text)?.let { return it }
            }
            return null
        }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun theEqualizerWorksOnThePlayingSessionAndSavesGloballyOrForTheSong() {
        val (activity, player) = playFromTheStart()
        // Playing puts the effects on the player's audio session.
        assertTrue(AppStart.idleUntil { Settings.equalizer != null })
        assertTrue(player.audioSessionId != 0)

        // The equalizer's band sliders: the user raises the first band and saves; it becomes the global setting.
        var dialog = raiseFirstBand(activity)
        val level = Settings.equalizer!!.getBandLevel(0).toInt()
        clickUp(findText(dialog.window!!.decorView, activity.getString(R.string.btn_ok))!!)
        assertTrue(AppStart.idleUntil {
            PreferenceManager.getDefaultSharedPreferences(activity).getString("global_equalizer_settings", null)?.contains("[$level,") == true
        })

        // "Save for this song" in the equalizer: the song's own levels are saved and stay on the session.
        dialog = raiseFirstBand(activity)
        val songLevel = Settings.equalizer!!.getBandLevel(0).toInt()
        clickUp(findText(dialog.window!!.decorView, activity.getString(R.string.action_save_song_equalizer))!!)
        assertTrue(AppStart.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.message_saved_song_equalizer) })
        assertEquals(songLevel, MusicPlayerHelper.currentMedia.value!!.equalizerSettings!!.seekbarPos[0])
        assertEquals(songLevel, Settings.equalizer!!.getBandLevel(0).toInt())

        // The options' "Remove song equalizer" puts the global settings back on the session.
        tapOption(activity, activity.getString(R.string.action_remove_song_equalizer))
        assertTrue(AppStart.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.message_removed_song_equalizer) })
        assertEquals(level, Settings.equalizer!!.getBandLevel(0).toInt())

        // The next start is a new process: no player, no effects, no current song, the equalizer's values at their
        // defaults. The saved global settings come back and go on the session.
        MusicPlayerHelper.togglePlayPause()
        assertTrue(AppStart.idleUntil { player.playbackState == PlaybackState.PAUSED })
        AppStart.close()
        MusicPlayerHelper.setCurrentMedia(null)
        Settings.seekbarPos = IntArray(5)
        val again = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { Settings.seekbarPos[0] == level && shownView(again.window.decorView, R.id.ibPlayPause) != null })
        // A tap before the library is back only starts its load (the queue is rebuilt from it): the user taps again.
        assertTrue(AppStart.idleUntil(20_000) {
            if (!player.isPlayWhenReady) shownView(again.window.decorView, R.id.ibPlayPause)?.performClick()
            player.playbackState == PlaybackState.PLAYING && Settings.equalizer?.getBandLevel(0)?.toInt() == level
        })
    }

    /** Opens the equalizer from the player's options and raises its first band's slider; gives the dialog. */
    private fun raiseFirstBand(activity: FragmentActivity): android.app.Dialog {
        // A device's equalizer reports its band level range (here ±15 dB); the host's stand-in effect reports none.
        val range = java.nio.ByteBuffer.allocate(4).order(java.nio.ByteOrder.nativeOrder()).putShort(-1500).putShort(1500).array()
        android.media.audiofx.AudioEffect::class.java.getMethod("setParameter", Int::class.java, ByteArray::class.java)
            .invoke(Settings.equalizer, android.media.audiofx.Equalizer.PARAM_LEVEL_RANGE, range)
        tapOption(activity, activity.getString(R.string.action_equalizer, "").trim())
        val dialog = ShadowDialog.getLatestDialog()
        val band = findBar(dialog.window!!.decorView)!!
        val before = band.progress
        band.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(band.progress > before)
        assertEquals(Settings.equalizer!!.bandLevelRange[0] + band.progress, Settings.equalizer!!.getBandLevel(0).toInt())
        return dialog
    }

    private fun findBar(root: android.view.View): SeekBar? {
        if (root is SeekBar) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) findBar(root.getChildAt(i))?.let { return it }
        return null
    }
}
