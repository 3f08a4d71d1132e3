package com.code.app.mediaplayer

import android.media.audiofx.PresetReverb
import android.view.KeyEvent
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import app.equalizer.Settings
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.mediaplayer.PlaybackTestSongs.playFromTheStart
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.findText
import com.code.app.start.shownView
import com.code.domain.app.model.EqualizerSettings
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

/** P6: the player page's options open the equalizer on the playing session (speed, P5: MediaOptionsSheetTest). */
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
        // A device's equalizer reports its band level range (here ±15 dB); the host's stand-in effect reports none.
        val range = java.nio.ByteBuffer.allocate(4).order(java.nio.ByteOrder.nativeOrder()).putShort(-1500).putShort(1500).array()
        android.media.audiofx.AudioEffect::class.java.getMethod("setParameter", Int::class.java, ByteArray::class.java)
            .invoke(Settings.equalizer, android.media.audiofx.Equalizer.PARAM_LEVEL_RANGE, range)

        // The equalizer's band sliders: the user raises the first band and saves; it becomes the global setting.
        tapOption(activity, activity.getString(R.string.action_equalizer, "").trim())
        val dialog = ShadowDialog.getLatestDialog()
        val band = findBar(dialog.window!!.decorView)!!
        val before = band.progress
        band.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(band.progress > before)
        val level = Settings.equalizer!!.getBandLevel(0).toInt()
        assertEquals(Settings.equalizer!!.bandLevelRange[0] + band.progress, level)
        clickUp(findText(dialog.window!!.decorView, activity.getString(R.string.btn_ok))!!)
        assertTrue(AppStart.idleUntil {
            PreferenceManager.getDefaultSharedPreferences(activity).getString("global_equalizer_settings", null)?.contains("[$level,") == true
        })

        // The playing song's own settings (a preset, bass boost and reverb), saved as the options' song-equalizer
        // action saves them, win over the global ones on the session.
        val song = MusicPlayerHelper.currentMedia.value!!
        val own = EqualizerSettings(presetPos = 2, bassStrength = 600, reverbPreset = PresetReverb.PRESET_LARGEHALL)
        playerPager(activity).mediaManager.saveEqualizer(song, own)
        assertTrue(AppStart.idleUntil { Settings.presetPos == 2 })
        assertEquals(1, Settings.equalizer!!.currentPreset.toInt())
        assertEquals(PresetReverb.PRESET_LARGEHALL, Settings.presetReverb!!.preset)
        assertEquals(activity.getString(R.string.message_saved_song_equalizer), ShadowToast.getTextOfLatestToast())
    }

    private fun playerPager(activity: FragmentActivity): app.player.pager.PlayerPagerFragment {
        val fm = activity.supportFragmentManager
        return (fm.fragments + fm.fragments.flatMap { it.childFragmentManager.fragments })
            .filterIsInstance<app.player.pager.PlayerPagerFragment>().first()
    }

    private fun findBar(root: android.view.View): SeekBar? {
        if (root is SeekBar) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) findBar(root.getChildAt(i))?.let { return it }
        return null
    }
}
