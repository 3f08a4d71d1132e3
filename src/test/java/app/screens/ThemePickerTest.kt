/*
 * Drives the theme screen end to end under Robolectric. The app is launched with storage granted,
 * marked as opened before and given the sample library, and the test waits for MainFragment. The
 * player page's options dialog is tapped until a "Default theme" row appears, and that row opens
 * ThemeFragment in the overlay container. The test then checks that a colour tap changes the live
 * theme colour and its stored name, that the two switches write their preferences, and that the
 * third player skin is stored as index 2 and reaches both the skin list and the player page's
 * layout cache. Each check polls with AppStart.idleUntil before asserting.
 */
package app.screens

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.core.MediaThemeUtils
import app.factory.themepicker.PlayerSkinFragment
import app.player.pager.PlayerPagerFragment
import app.ui.theme.ThemeFragment
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.tapPlayerOptionsUntil
import com.code.app.view.main.MainFragment
import com.code.domain.app.model.ThemeColor
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The theme screen (from the player's options) picks a theme colour, its switches, and a player skin. */
@RunWith(RobolectricTestRunner::class)
class ThemePickerTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    /** The first text view under [root] whose text starts with [prefix]. */
    private fun textStarting(root: View, prefix: String): View? {
        // A match is a TextView whose text starts with the prefix; the whole text need not be
        // equal.
        if (root is TextView && root.text.toString().startsWith(prefix)) return root
        // Children are searched in order and the first hit returns at once, so the result is the
        // earliest match in a depth-first, pre-order walk; a leaf that neither matches nor is a
        // group gives null.
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) textStarting(root.getChildAt(i), prefix)?.let { return it }
        return null
    }

    @Test
    fun themeColourSwitchesAndPlayerSkinAreChosenAndKept() {
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        localmedia.LocalMedia.installWithSampleLibrary()
        val activity = AppStart.launch().get()
        val fm = activity.supportFragmentManager
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.main_content) is MainFragment })
        val root = activity.window.decorView
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

        // The player page's options: "Default theme" opens the theme screen.
        val themeTitle = activity.getString(R.string.action_default_theme, "").trim()
        // Only the most recent dialog is searched, so this returns null while no dialog is up or
        // the row is not there yet, which is what tapPlayerOptionsUntil polls on. The title is
        // formatted with an empty argument, trimmed and matched as a prefix, so the row matches
        // whatever text follows it.
        fun themeRow() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { textStarting(it, themeTitle) }
        tapPlayerOptionsUntil(root) { themeRow() != null }
        clickUp(themeRow()!!)
        assertTrue(AppStart.idleUntil { fm.findFragmentById(R.id.mainContentOver) is ThemeFragment })
        val themes = fm.findFragmentById(R.id.mainContentOver) as ThemeFragment

        // App theme tab: a tap on another colour makes it the theme and stores its name.
        val colours = themes.requireView().findViewById<RecyclerView>(R.id.listView)
        // At least two colours are needed so that one differs from the current theme; childCount >
        // 0 means rows are attached before they are read.
        assertTrue(AppStart.idleUntil { (colours.adapter?.itemCount ?: 0) > 1 && colours.childCount > 0 })
        // Only attached rows with a real adapter position count, and the first whose colour
        // differs from MediaThemeUtils.themeColorUpdate.value is taken, so the tap below is a real
        // change.
        val row = (0 until colours.childCount).map { colours.getChildAt(it) }
            .first { colours.getChildAdapterPosition(it) != RecyclerView.NO_POSITION &&
                (colours.adapter as app.factory.themepicker.ThemeColorAdapter).getItem(colours.getChildAdapterPosition(it)) != MediaThemeUtils.themeColorUpdate.value }
        val picked = (colours.adapter as app.factory.themepicker.ThemeColorAdapter).getItem(colours.getChildAdapterPosition(row)) as ThemeColor
        row.performClick()
        assertTrue(AppStart.idleUntil { MediaThemeUtils.themeColorUpdate.value == picked })
        // The stored value is the name of the picked ThemeColor under "default_theme_color".
        assertEquals(picked.name, prefs.getString("default_theme_color", null))

        // Its switches: dynamic theme off, night sync on.
        themes.requireView().findViewById<SwitchCompat>(R.id.swDynamicTheme).performClick()
        themes.requireView().findViewById<SwitchCompat>(R.id.swSystemNightSync).performClick()
        AppStart.idle(100)
        // Each getBoolean default is the opposite of the expected value, so a key the switches
        // never wrote fails the assertion.
        assertFalse(prefs.getBoolean("use_dynamic_theme", true))
        assertTrue(prefs.getBoolean("system_them_sync", false))

        // Player skin tab: the third skin's tab shows its preview, is stored, and the player page takes it.
        val tabs = themes.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // The tab at index 1 is checked by its title before the click, so a reordered tab bar
        // fails here rather than later.
        assertEquals(activity.getString(R.string.title_theme_tab_player_skin), tabs.getTabAt(1)!!.text)
        tabs.getTabAt(1)!!.view.performClick()
        // Waits until the PlayerSkinFragment child is resumed, not just added, so its view and
        // adapter are in place.
        assertTrue(AppStart.idleUntil { themes.childFragmentManager.fragments.any { it is PlayerSkinFragment && it.isResumed } })
        val skins = themes.childFragmentManager.fragments.filterIsInstance<PlayerSkinFragment>().first()
        val skinTabs = skins.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertTrue(AppStart.idleUntil { skinTabs.tabCount == 8 })
        // Tab labels count from one while "player_skin" stores a zero-based index: the tab at
        // index 2 reads "Skins 3" and stores 2.
        assertEquals("Skins 3", skinTabs.getTabAt(2)!!.text)
        skinTabs.getTabAt(2)!!.view.performClick()
        assertTrue(AppStart.idleUntil { prefs.getInt("player_skin", 0) == 2 })
        // The skin fragment's adapter then holds exactly one item, whose id is entry 2 of
        // getPlayerLayoutIds().
        assertEquals(MediaThemeUtils.getPlayerLayoutIds()[2], skins.adapter!!.items.single().id)
        // The player page may sit at top level or inside another fragment's child manager, so both
        // levels are flattened; deeper nesting is not searched.
        val player = fm.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<PlayerPagerFragment>().first()
        // The player page's viewCache carries the same layout id, so the chosen skin reached it.
        assertEquals(MediaThemeUtils.getPlayerLayoutIds()[2], player.viewCache.value)
    }
}
