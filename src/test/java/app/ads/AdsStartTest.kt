package app.ads

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfigManager
import app.factory.core.MediaRepository
import app.factory.library.listdetails.ListDetailsFragment
import app.factory.reward.CongratulationFragment
import app.factory.library.albumlist.AlbumListFragment
import app.screens.LibraryScreen
import app.library.ui.LibraryFragment
import app.factory.library.medialist.MediaListFragment
import app.view.main.tabs.AdFeedConfigAction
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.findText
import com.code.app.start.rowText
import com.code.app.start.shownView
import com.code.app.view.main.MainActivity
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.gms.ads.AdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The ads start in BillingSetupAction once billing has its purchase-signature key, which stays unmade here: the
 * start stops at that check. Each test begins behind it, with the step billing setup hands on (AdFeedConfigAction).
 */
@RunWith(RobolectricTestRunner::class)
class AdsStartTest {
    companion object {
        // The ad units the app reads from its asset store.
        val ASSETS = mapOf("assets.admob_nativeexit_id" to "local-native-exit", "assets.admob_rewarded_id" to "local-rewarded",
            "assets.admob_fullscreen_id" to "local-fullscreen", "assets.admob_nativebanner_id" to "local-native-banner")
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() {
        AppStart.close()
        ASSETS.keys.forEach { System.clearProperty(it) }
    }

    /** Starts the app; once the main layout is up, runs what billing setup hands on. */
    private fun startBehindBilling(configArrived: () -> Boolean = { true }): MainActivity {
        ASSETS.forEach { (name, value) -> System.setProperty(name, value) }
        // A device has an ANDROID_ID (the ad requests' device id); Robolectric's has none.
        android.provider.Settings.Secure.putString(AppStart.app().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5e7a1c0d9b2f4a63")
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment && configArrived() })
        // Without the key the start's billing step stops before the ads.
        assertFalse(activity.adsInitialized)
        AdFeedConfigAction(activity)()
        assertTrue(AppStart.idleUntil { activity.adsInitialized })
        return activity
    }

    @Test
    fun theNetworksStartAndBackShowsTheExitNativeAd() {
        val activity = startBehindBilling()
        val pager = activity.findViewById<RecyclerView>(R.id.mainListView)
        assertTrue(AppStart.idleUntil { pager.adapter?.itemCount == 3 })
        assertTrue(AppStart.idleUntil { activity.adManager.get().exitNativeAd().get().loader.isLoaded() })
        AppStart.idle(1500)

        // Back first returns to the player page or closes what covers it; from there it shows the exit sheet.
        assertTrue(AppStart.idleUntil { activity.onBackPressed(); dialogText(activity.getString(R.string.btn_exit)) != null })
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(AppStart.idleUntil { shownView(sheet, R.id.nativeAdLayout) != null })
        assertEquals("Ad", sheet.findViewById<TextView>(R.id.tvAdTitle).text.toString())
    }

    @Test
    fun theSongsListShowsANativeAdInItsFirstRow() {
        localmedia.LocalMedia.installWithSampleLibrary()
        val activity = startBehindBilling()
        val screen = LibraryScreen(activity)
        val rows = screen.list(screen.openTab<MediaListFragment>(R.string.library_tab_songs))
        // The first binding starts the ad's load; the row binds again as when it scrolls back into view.
        assertTrue(AppStart.idleUntil { activity.adManager.get().secondaryNativeAd().get().loader.isLoaded() })
        rows.adapter!!.notifyItemChanged(0)
        fun row(position: Int) = rows.findViewHolderForAdapterPosition(position)!!.itemView
        // The ad settings put the ad at the first row only.
        assertTrue(AppStart.idleUntil { row(0).findViewById<View>(R.id.adContainer).isShown && row(0).findViewById<TextView>(R.id.tvAdTitle)?.text == "Ad" })
        assertFalse(row(1).findViewById<View>(R.id.adContainer).isShown)
    }

    @Test
    fun theGiftBoxsRewardedAdGrantsAGemAndShowsTheCongratulation() {
        AppStart.serveConfig("""{"rwdBis":"catalogue","rewardedAdSources":["admob"]}""")
        localmedia.LocalMedia.installWithSampleLibrary()
        val activity = startBehindBilling { AppConfigManager.getConfig().rwdBis != null }
        val fm = activity.supportFragmentManager

        // The library page, right of the player page: its home tab offers the gift box.
        activity.findViewById<RecyclerView>(R.id.mainListView).smoothScrollToPosition(2)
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

    @Test
    fun theAppOpenAdShowsWhenTheAppComesBackToTheForeground() {
        AppStart.serveConfig("""{"fullscreenAdSources":["admob"]}""")
        // Android creates the manifest's providers as the process starts (Robolectric leaves that to the test): the
        // process lifecycle's own provider.
        val app = AppStart.app()
        app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers!!
            .filter { it.name.startsWith("androidx.lifecycle.") }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it) }
        val activity = startBehindBilling { AppConfigManager.getConfig().fullscreenAdSources.isNotEmpty() }
        assertTrue(AppStart.idleUntil { activity.adManager.get().appOpenAd().get().loader.isLoaded() })
        val controller = AppStart.launched.single()
        controller.pause().stop()
        AppStart.idle(1000)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // Back in the foreground, the ad shows once the window has focus again.
        controller.start().resume().windowFocusChanged(true)
        assertTrue(AppStart.idleUntil { shadowOf(activity).nextStartedActivity?.component?.className == AdActivity::class.java.name })
    }

    @Test
    fun playingFromAnAlbumsDetailsShowsTheInterstitial() {
        // A seed of 1 makes every roll a hit.
        AppStart.serveConfig("""{"adSeed":1,"fullscreenAdSources":["admob"]}""")
        localmedia.LocalMedia.installWithSampleLibrary()
        val activity = startBehindBilling { AppConfigManager.getConfig().adSeed == 1 }
        val screen = LibraryScreen(activity)
        val albums = screen.openTab<AlbumListFragment>(R.string.library_tab_albums)
        clickUp(rowText(screen.list(albums), "Night Drive")!!)
        val fm = screen.library.childFragmentManager
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.libraryContentOver) is ListDetailsFragment })
        val tracks = (fm.findFragmentById(R.id.libraryContentOver) as ListDetailsFragment).requireView().findViewById<RecyclerView>(R.id.listView)

        // A play from the list asks for a rating first; "Later" lets the interstitial (loaded at the start) show.
        assertTrue(AppStart.idleUntil { findText(tracks, "Neon") != null })
        clickUp(rowText(tracks, "Neon")!!)
        assertTrue(AppStart.idleUntil { MediaRepository.isPlaying() && dialogText(activity.getString(R.string.btn_later)) != null })
        clickUp(dialogText(activity.getString(R.string.btn_later))!!)
        assertTrue(AppStart.idleUntil { shadowOf(activity).nextStartedActivity?.component?.className == AdActivity::class.java.name })
    }
}
