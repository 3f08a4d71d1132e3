package app.ads

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.code.app.start.AppStart
import com.code.app.start.dialogText
import com.code.app.start.shownView
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A1, A2: the ad networks start after billing; the exit ad they load shows in the exit sheet as a native ad. */
@RunWith(RobolectricTestRunner::class)
class ExitNativeAdTest {
    companion object {
        // The values the app reads from its asset store: the billing licence and the AdMob exit native unit.
        val ASSETS = mapOf("assets.license" to "local-licence", "assets.admob_nativeexit_id" to "local-native-exit")
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() {
        AppStart.close()
        ASSETS.keys.forEach { System.clearProperty(it) }
    }

    @Test
    fun backShowsTheExitSheetWithTheLoadedExitNativeAd() {
        ASSETS.forEach { (name, value) -> System.setProperty(name, value) }
        // A device has an ANDROID_ID (the ad requests' device id); Robolectric's has none.
        android.provider.Settings.Secure.putString(AppStart.app().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5e7a1c0d9b2f4a63")
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
        val pager = activity.findViewById<RecyclerView>(R.id.mainListView)
        assertTrue(AppStart.idleUntil { pager.adapter?.itemCount == 3 })
        // Billing set up, the networks start and the start preloads the exit ad.
        assertTrue(AppStart.idleUntil { activity.adsInitialized && activity.adManager.get().exitNativeAd().get().loader.isLoaded() })
        AppStart.idle(1500)

        activity.onBackPressed()
        assertTrue(dialogText(activity.getString(R.string.btn_exit)) != null)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(AppStart.idleUntil { shownView(sheet, R.id.nativeAdLayout) != null })
        assertEquals("Ad", sheet.findViewById<TextView>(R.id.tvAdTitle).text.toString())
    }
}
