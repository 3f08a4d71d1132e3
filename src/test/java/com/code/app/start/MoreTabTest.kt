package com.code.app.start

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.di.factory.more.MoreTabFragment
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

/** S8: the More tab's rows come from the config; settings and the privacy page open from them. */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun removeConfig() = AppStart.close()

    @Test
    fun rowsFollowTheConfigAndOpenSettingsAndThePrivacyPage() {
        AppStart.serveConfig("""{"site":"https://example.invalid/","privacy":"https://example.invalid/privacy"}""")
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        localmedia.LocalMedia.installWithSampleLibrary()
        val activity = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
        assertTrue(AppStart.idleUntil { app.config.AppConfigManager.getConfig().site != null })

        val fm = activity.supportFragmentManager
        // The player page's options sheet: its "Settings" opens the More tab over the main content.
        val root = activity.window.decorView
        assertTrue(AppStart.idleUntil { shownView(root, R.id.ibOptions) != null })
        shownView(root, R.id.ibOptions)!!.performClick()
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.title_settings)) != null })
        // The sheet's "Settings" button, below its "Settings" section header.
        val buttons = ArrayList<android.view.View>()
        fun collect(v: android.view.View) {
            if (v is android.widget.TextView && v.text.toString() == activity.getString(R.string.title_settings)) buttons.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
        clickUp(buttons.last())
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) is MoreTabFragment })
        val more = fm.findFragmentById(R.id.mainContentOver)!!
        val rows = more.requireView().findViewById<RecyclerView>(R.id.listView)
        AppStart.idleUntil { rows.adapter?.itemCount ?: 0 > 0 }
        assertTrue(rowText(rows, activity.getString(R.string.row_site)) != null)

        clickUp(rowText(rows, activity.getString(R.string.row_settings))!!)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        clickUp(rowText(rows, activity.getString(R.string.title_privacy))!!)
        AppStart.idle(300)
        val privacy = fm.findFragmentById(R.id.mainContentOver) as PrivacyFragment
        val web = privacy.requireView().findViewById<WebView>(R.id.webView)
        assertEquals("https://example.invalid/privacy", shadowOf(web).lastLoadedUrl)
    }
}
