/*
 * Supplies the two theme tabs, app theme then player skin, using layout resource ids as tab
 * identifiers. Each tab's fragment is created through FragmentHolder.
 */
package app.ui.theme

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.factory.themepicker.PlayerSkinFragment
import app.factory.themepicker.ThemePickerFragment
import app.view.base.FragmentHolder
import app.view.base.LibraryTabAdapter
import app.view.base.NamedItem
import com.flowiemusic.tiles.mp3.player.magictiles.R

class ThemePagerAdapter(context: Context, val fragmentManager: FragmentManager):
    LibraryTabAdapter(context, fragmentManager) {

    override fun getItem(tab: NamedItem, position: Int): Fragment {
        // Only the player-skins id maps to PlayerSkinFragment; the app theme tab and any other id
        // fall back to ThemePickerFragment.
        val fragment = when (tab.id) {
            R.layout.fragment_theme_picker_player_skins -> FragmentHolder(PlayerSkinFragment::class.java.name, fragmentManager, null).createFragment()

            else -> FragmentHolder(ThemePickerFragment::class.java.name, fragmentManager, null).createFragment()
        }
        return fragment
    }

    override fun createTabs(context: Context): List<NamedItem> {
        val items = mutableListOf<NamedItem>()
        // Insertion order fixes the positions: app theme at 0, player skin at 1.
        items.add(NamedItem(R.layout.fragment_theme_picker, context.getString(R.string.title_theme_tab_app_theme)))
        items.add(NamedItem(R.layout.fragment_theme_picker_player_skins, context.getString(R.string.title_theme_tab_player_skin)))
        return items
    }
}
