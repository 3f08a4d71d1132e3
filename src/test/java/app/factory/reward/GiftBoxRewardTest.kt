package app.factory.reward

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfigManager
import app.library.ui.LibraryFragment
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.findText
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.gms.ads.AdActivity
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A3: the library's gift box shows a rewarded ad (ads start after billing); watching it grants gems and congratulates. */
@RunWith(RobolectricTestRunner::class)
class GiftBoxRewardTest {
    companion object {
        const val CONFIG = "/apps/FlowieMusic/configs.json"
        // The values the app reads from its asset store: the billing licence and the AdMob rewarded unit.
        val ASSETS = mapOf("assets.license" to "local-licence", "assets.admob_rewarded_id" to "local-rewarded")
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() {
        AppStart.close()
        LocalServer.deleteFile(CONFIG)
        ASSETS.keys.forEach { System.clearProperty(it) }
    }

    @Test
    fun theGiftBoxsRewardedAdGrantsAGemAndShowsTheCongratulation() {
        LocalServer.putFile(CONFIG, """{"rwdBis":"catalogue","rewardedAdSources":["admob"]}""")
        ASSETS.forEach { (name, value) -> System.setProperty(name, value) }
        // A device has an ANDROID_ID (the ad requests' device id); Robolectric's has none.
        android.provider.Settings.Secure.putString(AppStart.app().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5e7a1c0d9b2f4a63")
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        localmedia.LocalMedia.installWithSampleLibrary()
        val start = AppStart.launch()
        // The ads start right after billing, before the config arrives; turning the device starts them with it.
        assertTrue(AppStart.idleUntil { AppConfigManager.getConfig().rwdBis != null && start.get().adsInitialized })
        val activity = start.recreate().get()
        val fm = activity.supportFragmentManager
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.main_content) is MainFragment && activity.adsInitialized })

        // The library page, right of the player page: its home tab offers the gift box.
        val pager = activity.findViewById<RecyclerView>(R.id.mainListView)
        pager.smoothScrollToPosition(2)
        fun library() = fm.fragments.filterIsInstance<LibraryFragment>().firstOrNull()
        assertTrue(AppStart.idleUntil { library()?.view != null })
        val toolbar = library()!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertTrue(AppStart.idleUntil { toolbar.menu.findItem(R.id.action_gift_box)?.isVisible == true })
        toolbar.menu.performIdentifierAction(R.id.action_gift_box, 0)

        // First use: the usage dialog, whose "open gift box" shows the rewarded ad's screen.
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.btn_open_gift_box)) != null })
        clickUp(dialogText(activity.getString(R.string.btn_open_gift_box))!!)
        var shown: android.content.Intent? = null
        assertTrue(AppStart.idleUntil { shadowOf(activity).nextStartedActivity?.also { shown = it }?.component?.className == AdActivity::class.java.name })
        val ad = Robolectric.buildActivity(AdActivity::class.java, shown).setup()
        clickUp(findText(ad.get().window.decorView, "Close")!!)
        ad.pause().stop().destroy()

        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) is CongratulationFragment })
        val rewards = (fm.findFragmentById(R.id.mainContentOver) as CongratulationFragment).rewardAdManager
        assertEquals(1, rewards.getReward().gems)
    }
}
