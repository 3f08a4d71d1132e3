package app.billing

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.factory.more.MoreTabFragment
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.code.app.start.rowText
import com.code.app.start.shownView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A4: the More tab's remove-ads purchase and restore reach billing, which answers unpaid; a paid purchase drops the row. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsTest {
    companion object {
        const val PRODUCT = "com.flowiemusic.tiles.mp3.player.magictiles.remove_ads"
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    /** The More tab, from the player page's options sheet ("Settings"), and its rows. */
    private fun openMore(activity: FragmentActivity): Pair<MoreTabFragment, RecyclerView> {
        val root = activity.window.decorView
        assertTrue(AppStart.idleUntil { shownView(root, R.id.ibOptions) != null })
        shownView(root, R.id.ibOptions)!!.performClick()
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.title_settings)) != null })
        val buttons = ArrayList<android.view.View>()
        fun collect(v: android.view.View) {
            if (v is android.widget.TextView && v.text.toString() == activity.getString(R.string.title_settings)) buttons.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        clickUp(buttons.last())
        val fm = activity.supportFragmentManager
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) is MoreTabFragment })
        val more = fm.findFragmentById(R.id.mainContentOver) as MoreTabFragment
        val rows = more.requireView().findViewById<RecyclerView>(R.id.listView)
        assertTrue(AppStart.idleUntil { rows.adapter?.itemCount ?: 0 > 0 })
        return more to rows
    }

    @Test
    fun purchaseAndRestoreAnswerUnpaidAndAPaidPurchaseDropsTheRow() {
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        localmedia.LocalMedia.installWithSampleLibrary()
        val activity = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
        val (more, rows) = openMore(activity)

        clickUp(rowText(rows, activity.getString(R.string.row_remove_ads))!!)
        AppStart.idle(100)
        assertEquals("An error has occurred. Billing is not supported", ShadowToast.getTextOfLatestToast())
        clickUp(rowText(rows, activity.getString(R.string.row_restore_purchase))!!)
        AppStart.idle(100)
        assertEquals(activity.getString(R.string.message_no_restored_products), ShadowToast.getTextOfLatestToast())
        assertTrue(more.iabManager.purchasedProducts.isEmpty())

        // Paid (only a test may say so): the More tab offers no remove-ads row any more.
        more.iabManager.purchasedProducts.add(PRODUCT)
        activity.onBackPressed()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.mainContentOver) == null })
        val (_, paidRows) = openMore(activity)
        assertTrue(rowText(paidRows, activity.getString(R.string.row_restore_purchase)) != null)
        assertNull(rowText(paidRows, activity.getString(R.string.row_remove_ads)))
        more.iabManager.purchasedProducts.clear()
    }
}
