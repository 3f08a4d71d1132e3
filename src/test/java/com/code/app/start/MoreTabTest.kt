package com.code.app.start

import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.di.factory.more.MoreTabFragment
import app.di.factory.more.PrivacyFragment
import app.view.base.Navigator
import com.code.app.view.main.MainFragment
import com.code.app.view.more.settings.SettingsActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R
import localserver.LocalServer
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
        const val CONFIG = "/apps/FlowieMusic/configs.json"
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun removeConfig() {
        LocalServer.deleteFile(CONFIG)
    }

    @Test
    fun rowsFollowTheConfigAndOpenSettingsAndThePrivacyPage() {
        LocalServer.putFile(CONFIG, """{"site":"https://example.invalid/","privacy":"https://example.invalid/privacy"}""")
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
        assertTrue(AppStart.idleUntil { app.config.AppConfigManager.getConfig().site != null })

        val fm = activity.supportFragmentManager
        val more = fm.fragmentFactory.instantiate(Fragment::class.java.classLoader!!, MoreTabFragment::class.java.name)
        Navigator(activity).navigate(fm, more, R.id.mainContentOver)
        AppStart.idle(200)
        val rows = more.requireView().findViewById<RecyclerView>(R.id.listView)
        AppStart.idleUntil { rows.adapter?.itemCount ?: 0 > 0 }
        assertTrue(findText(rows, activity.getString(R.string.row_site)) != null)

        clickUp(findText(rows, activity.getString(R.string.row_settings))!!)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        AppStart.idle(100)
        clickUp(findText(rows, activity.getString(R.string.title_privacy))!!)
        AppStart.idle(300)
        val privacy = fm.findFragmentById(R.id.mainContentOver) as PrivacyFragment
        val web = privacy.requireView().findViewById<WebView>(R.id.webView)
        assertEquals("https://example.invalid/privacy", shadowOf(web).lastLoadedUrl)
    }
}
