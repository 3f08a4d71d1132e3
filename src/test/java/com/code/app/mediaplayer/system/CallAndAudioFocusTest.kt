package com.code.app.mediaplayer.system

import android.media.AudioManager
import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.mediaplayer.PlaybackTestSongs.playFromTheStart
import com.code.app.start.AppStart
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A phone call takes the audio focus (playback pauses, and resumes after it) and sets the call flag the gestures
 * respect; turning the audio-focus setting off makes the player give the focus up.
 */
@RunWith(RobolectricTestRunner::class)
class CallAndAudioFocusTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun aCallPausesAndResumesPlaybackAndTheFocusSettingIsFollowed() {
        val (activity, player) = playFromTheStart()
        val app = AppStart.app()
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        val focus = audio.lastAudioFocusRequest.listener

        // The phone rings: the call takes the audio focus for its length.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_RINGING)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertTrue(AppStart.idleUntil { !player.isPlaying })
        assertTrue(MusicPlayerHelper.isPhoneCalling)

        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_IDLE)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(AppStart.idleUntil { player.isPlaying })
        assertFalse(MusicPlayerHelper.isPhoneCalling)

        // Settings: "disable audio focus" on; the player gives the focus up.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putBoolean(activity.getString(R.string.pref_key_disable_audio_focus), true).apply()
        assertTrue(AppStart.idleUntil { audio.lastAbandonedAudioFocusListener === focus })
    }
}
