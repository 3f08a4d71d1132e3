/*
 * Opens SettingsActivity directly, finds its SettingsFragment in R.id.settings and clicks three
 * preferences in turn, checking one side effect of each. Toggling wifi-only writes
 * download_config.json in the files dir. The ringtone preference starts a ringtone picker for a
 * result. The night-mode switch sets the activity's local night mode.
 */
package com.code.app.start

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.code.app.view.more.settings.SettingsActivity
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
import java.io.File

/** The settings screen shows the app's preferences and applies them. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun preferencesApplyDarkModeWriteTheDownloadConfigAndOpenTheRingtonePicker() {
        // Bound before the activity is built, so the service is in place when the wifi-only switch
        // is clicked.
        AppStart.bindDownloadService()
        val activity = AppStart.open(Robolectric.buildActivity(SettingsActivity::class.java)).get()
        AppStart.idle(100)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings) as SettingsActivity.SettingsFragment

        val wifiOnly = fragment.findPreference<SwitchPreferenceCompat>(activity.getString(R.string.pref_key_download_wifi_only))!!
        wifiOnly.performClick()
        // Polled with idleUntil, so the test still passes if the write happens after the click's
        // own call returns.
        assertTrue(AppStart.idleUntil { File(activity.filesDir, "download_config.json").exists() })

        val ringtone = fragment.findPreference<Preference>(activity.getString(R.string.pref_key_ringtone_download_complete))!!
        ringtone.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.intent.action.RINGTONE_PICKER", picker.intent.action)
        assertEquals(1234, picker.requestCode and 0xffff) // the activity adds the fragment's index above the low 16 bits

        val night = fragment.findPreference<SwitchPreferenceCompat>(activity.getString(R.string.pref_key_theme_night_mode))!!
        night.performClick()
        // Checks the delegate's local night mode on this activity, not the process-wide default
        // that ThemeTest checks.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.delegate.localNightMode)
    }
}
