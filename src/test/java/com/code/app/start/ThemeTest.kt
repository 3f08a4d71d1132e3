/*
 * Launches to MainFragment and checks that preference writes reach the running activity. Clearing
 * the status-bar shade preference makes the status bar transparent at once. The night-mode
 * preference takes effect only after a pause and resume, so the controller from launch is kept to
 * drive that lifecycle.
 */
package com.code.app.start

import android.graphics.Color
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** System bars follow their shade preferences; dark mode set in settings applies when the main screen resumes. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun barShadeFollowsItsPreferenceAndDarkModeAppliesOnResume() {
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val controller = AppStart.launch()
        val activity = controller.get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        assertNotEquals(Color.TRANSPARENT, activity.window.statusBarColor)

        preferences.edit().putBoolean(activity.getString(R.string.pref_key_show_status_bar_color_shade), false).commit()
        // No lifecycle step runs between the commit and this check, so the activity reacts to the
        // preference change itself.
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)

        preferences.edit().putBoolean(activity.getString(R.string.pref_key_theme_night_mode), true).commit()
        // The activity is paused and resumed so the main screen's resume applies the stored
        // night-mode setting; idle(600) gives that handling time.
        controller.pause().resume()
        AppStart.idle(600)
        // Checks the process-wide default night mode, unlike SettingsScreenTest, which checks the
        // activity's local one.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
