/*
 * Starts the app against a served config whose promotion has two banners, then finds the promotion
 * dialog's BannerViewPager. It waits for the pager to move from the first banner to the second on
 * its own. Clicking the second banner must start an activity whose data is the second link. The
 * local server starts once per class, and the app is closed after each test.
 */
package app.promotion

import app.banner.adapter.BannerPagerAdapter
import com.code.app.easybanner.view.BannerViewPager
import com.code.app.start.AppStart
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A promotion with banners shows them in a carousel that moves on by itself; a tapped banner opens its link. */
@RunWith(RobolectricTestRunner::class)
class PromotionBannerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun thePromotionsBannerCarouselAdvancesAndATappedBannerOpensItsLink() {
        // The banners and bannerLinks arrays are in matching order, so banner index 1 pairs with
        // the ".../two" link.
        AppStart.serveConfig("""{"promotion":{"id":"p2","title":"Our apps","cta":"Get it","link":"https://example.invalid/apps",
            "banners":["https://example.invalid/one.png","https://example.invalid/two.png"],
            "bannerLinks":["https://example.invalid/one","https://example.invalid/two"]}}""")
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        // The launch count is committed before launch, so the app starts with a stored value of 1.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(AppStart.app()).edit().putInt("KEY_LAUNCH_COUNT", 1).commit()
        AppStart.launch()
        // The carousel is looked up again on each call in the latest dialog's window; it stays
        // null until the dialog is shown.
        fun carousel() = ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<BannerViewPager>(R.id.bannerView)
        // Waits up to 15 s for the pager's adapter to hold both banners.
        assertTrue(AppStart.idleUntil(15_000) { carousel()?.adapter?.count == 2 })
        val pager = carousel()!!
        val banners = pager.adapter as BannerPagerAdapter<*>
        assertEquals(0, pager.currentItem)

        // The carousel moves on every 5 s; the banner shown then opens the second link.
        assertTrue(AppStart.idleUntil(12_000) { pager.currentItem == 1 })
        // holders.get(1) is the holder of the second banner, which the pager now shows.
        banners.holders.get(1).view!!.performClick()
        // nextStartedActivity returns the intent the click started, and its data must be the
        // second link.
        assertEquals("https://example.invalid/two", shadowOf(AppStart.app()).nextStartedActivity.dataString)
    }
}
