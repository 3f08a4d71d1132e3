/*
 * The test binds the download service and opens SettingsActivity. It then flips the Wi-Fi-only
 * switch and sets the thread count to one, and polls until the running service's controller config
 * and its download repository both show the new values.
 */
package app.download

import androidx.preference.ListPreference
import androidx.preference.SwitchPreferenceCompat
import com.code.app.downloader.manager.DownloadService
import com.code.app.start.AppStart
import com.code.app.view.more.settings.SettingsActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Download settings changed on the settings screen reach the running download service. */
@RunWith(RobolectricTestRunner::class)
class DownloadSettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun wifiOnlyAndThreadCountReachTheService() {
        // Binding first gives DownloadService.instance a value; the non-null assertion below
        // depends on it.
        AppStart.bindDownloadService()
        val activity = AppStart.open(Robolectric.buildActivity(SettingsActivity::class.java)).get()
        AppStart.idle(100)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings) as SettingsActivity.SettingsFragment
        val service = DownloadService.instance!!
        // Wi-Fi-only starts off, so the click below turns it on.
        assertFalse(service.controller.config.useWifiOnly)

        fragment.findPreference<SwitchPreferenceCompat>(activity.getString(R.string.pref_key_download_wifi_only))!!.performClick()
        // The thread count as the list preference's dialog stores a choice.
        fragment.findPreference<ListPreference>(activity.getString(R.string.pref_key_download_threads))!!.value = "1"

        assertTrue(AppStart.idleUntil { service.controller.config.useWifiOnly && service.controller.config.maxConcurrentDownloads == 1 })
        // The repository's limit is checked on its own, since it can change after the controller
        // config.
        assertTrue(AppStart.idleUntil { service.controller.getDownloadRepository().maxConcurrentDownloads == 1 })
    }
}
