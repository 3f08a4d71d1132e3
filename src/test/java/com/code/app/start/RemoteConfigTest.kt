/*
 * Tests that launch the app against a served config and check what it does with the config's
 * update, usage and promotion fields. Each test sets the served JSON, storage access and the
 * opened-before state through AppStart, launches, then waits with idleUntil until a dialog or
 * fragment appears before asserting. The config server starts once per class. Every test leaves
 * its state in the static LoadingDialog.dialog, the default SharedPreferences and the files dir.
 */
package com.code.app.start

import android.content.Intent
import app.config.AppConfigManager
import app.ui.layout.LoadingDialog
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The config is fetched from the config server and cached; it can force an update; it brings the usage guide. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    /**
     * Runs after every test, failing ones included, so each launch is closed before the next test
     * serves its own config.
     */
    @After
    fun removeConfig() = AppStart.close()

    @Test
    fun forcedUpdateFromTheServedConfigIsCachedAndOpensTheUpdateLink() {
        AppStart.serveConfig("""{"versionCode":2012061,"versionName":"20.12.7","forceUpdate":true,
            "forceUpdateVersionCode":2012061,"updateTitle":"New version","updateMessage":"Please update",
            "updateUrl":"https://example.invalid/app.apk"}""")
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        // idleUntil returns whether the condition came true; assertTrue turns a timeout into a
        // failure.
        assertTrue(AppStart.idleUntil { LoadingDialog.dialog?.isShowing == true })
        assertEquals(2012061, AppConfigManager.getConfig().forceUpdateVersionCode)
        assertTrue(File(activity.filesDir, "configs.json").readText().contains("Please update"))
        // The dialog joins title and message with a blank line between them, hence the two
        // newlines in the expected text.
        assertTrue(findText(LoadingDialog.dialog!!.window!!.decorView, "New version\n\nPlease update") != null)

        clickUp(findText(LoadingDialog.dialog!!.window!!.decorView, activity.getString(R.string.btn_update_now))!!)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.invalid/app.apk", opened.dataString)
    }

    @Test
    fun usageGuideIsOfferedOnceOnTheFirstRunAndMarkedSeen() {
        AppStart.serveConfig("""{"usages":["file:///nonexistent/usage1.png"]}""")
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.message_usage_welcome)) != null })
        clickUp(dialogText(activity.getString(R.string.btn_usage))!!)
        // Lets the step after the usage button show its got-it button before dialogText looks for
        // it.
        AppStart.idle(100)
        clickUp(dialogText(activity.getString(R.string.btn_got_it))!!)
        val preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity)
        assertTrue(preferences.getBoolean("user_viewed_usage_instruction", false))
    }

    @Test
    fun promotionOfTheConfigIsOfferedAfterTheFirstLaunchAndItsButtonOpensTheLink() {
        AppStart.serveConfig("""{"promotion":{"id":"p1","title":"Try it","message":"A new game",
            "cta":"Get it","link":"https://example.invalid/game"}}""")
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        // commit writes synchronously, so the launch count of 1 is stored before launch reads it.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(AppStart.app()).edit().putInt("KEY_LAUNCH_COUNT", 1).commit()
        AppStart.launch()
        assertTrue(AppStart.idleUntil(15_000) { dialogText("A new game") != null })
        clickUp(dialogText("Get it")!!)
        // The promotion's link is started from the application context, so the test reads that
        // context's started activities, not the activity's.
        assertEquals("https://example.invalid/game", shadowOf(AppStart.app()).nextStartedActivity.dataString)
    }
}
