/*
 * Opens the More tab of a launched app with a sample library, taps the remove-ads and restore rows
 * and reads the toast each leaves, then adds the product to the purchased set by hand and reopens
 * the tab to check which rows remain. The local server starts once for the class and
 * AppStart.close runs after the test.
 */
package app.billing

import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.openMoreTab
import com.code.app.start.rowText
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The More tab's remove-ads purchase and restore reach billing, which answers unpaid; a paid purchase drops the row. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsTest {
    companion object {
        /**
         * The id put into purchasedProducts to stand for a paid remove-ads purchase.
         */
        const val PRODUCT = "com.flowiemusic.tiles.mp3.player.magictiles.remove_ads"
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun purchaseAndRestoreAnswerUnpaidAndAPaidPurchaseDropsTheRow() {
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        localmedia.LocalMedia.installWithSampleLibrary()
        val activity = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
        // openMoreTab gives the More fragment, whose iabManager is read below, and its row list.
        val (more, rows) = openMoreTab(activity)

        clickUp(rowText(rows, activity.getString(R.string.row_remove_ads))!!)
        // The short idle lets the toast post before the latest one is read.
        AppStart.idle(100)
        assertEquals("An error has occurred. Billing is not supported", ShadowToast.getTextOfLatestToast())
        clickUp(rowText(rows, activity.getString(R.string.row_restore_purchase))!!)
        AppStart.idle(100)
        assertEquals(activity.getString(R.string.message_no_restored_products), ShadowToast.getTextOfLatestToast())
        // Neither answer adds a product, so the set is still empty.
        assertTrue(more.iabManager.purchasedProducts.isEmpty())

        // Paid (only a test may say so): the More tab offers no remove-ads row any more.
        more.iabManager.purchasedProducts.add(PRODUCT)
        // Back closes the More screen; the wait below lets the tab be opened afresh, with the
        // product already in the set.
        activity.onBackPressed()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.mainContentOver) == null })
        val (_, paidRows) = openMoreTab(activity)
        // Restore stays offered after a purchase; only remove-ads goes.
        assertTrue(rowText(paidRows, activity.getString(R.string.row_restore_purchase)) != null)
        assertNull(rowText(paidRows, activity.getString(R.string.row_remove_ads)))
        more.iabManager.purchasedProducts.clear()
    }
}
