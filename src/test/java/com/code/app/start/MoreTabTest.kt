/*
 * Serves a remote config with a site and a privacy address, launches with the sample library and
 * waits until AppConfigManager holds the site. The More tab is opened through the player page's
 * options sheet, and its rows are found by their text. The site row must be listed, the settings
 * row must start SettingsActivity, and the privacy row must open PrivacyFragment over the main
 * content with its WebView loading the config's privacy address.
 */
package com.code.app.start

import android.webkit.WebView
import app.di.factory.more.PrivacyFragment
import com.code.app.view.main.MainFragment
import com.code.app.view.more.settings.SettingsActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More tab's rows come from the config; settings and the privacy page open from them. */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun removeConfig() = AppStart.close()

    @Test
    fun rowsFollowTheConfigAndOpenSettingsAndThePrivacyPage() {
        // The config is served before the launch so the app's config fetch finds it; close deletes
        // it afterwards.
        AppStart.serveConfig("""{"site":"https://example.invalid/","privacy":"https://example.invalid/privacy"}""")
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        localmedia.LocalMedia.installWithSampleLibrary()
        val activity = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
        // Waiting for the site value makes sure the config has been fetched before the rows are
        // read.
        assertTrue(AppStart.idleUntil { app.config.AppConfigManager.getConfig().site != null })

        val fm = activity.supportFragmentManager
        // The player page's options sheet: its "Settings" opens the More tab over the main content.
        val (_, rows) = openMoreTab(activity)
        assertTrue(rowText(rows, activity.getString(R.string.row_site)) != null)

        clickUp(rowText(rows, activity.getString(R.string.row_settings))!!)
        // nextStartedActivity is the latest intent the activity started, so settings opens as its
        // own activity rather than a fragment.
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        clickUp(rowText(rows, activity.getString(R.string.title_privacy))!!)
        AppStart.idle(300)
        // The cast fails the test if anything but PrivacyFragment sits in mainContentOver after
        // the 300 ms idle.
        val privacy = fm.findFragmentById(R.id.mainContentOver) as PrivacyFragment
        val web = privacy.requireView().findViewById<WebView>(R.id.webView)
        assertEquals("https://example.invalid/privacy", shadowOf(web).lastLoadedUrl)
    }
}
