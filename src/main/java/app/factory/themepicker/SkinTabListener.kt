/*
 * Reacts to skin tab changes: the list is set to the selected skin's track and redrawn, and a new
 * choice is saved under "player_skin". The player pages are then reloaded with that skin. Only
 * onTabSelected does work; unselect and reselect are ignored. The pager is found by a depth-first
 * walk over the activity's fragments and their children.
 */
package app.factory.themepicker

import app.player.pager.PlayerPagerFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.code.app.view.main.MainActivity
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.FragmentManager

class SkinTabListener(val fragment: PlayerSkinFragment) :
    TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        with(fragment) {
            adapter?.let {
                // The tab position indexes skins directly, since refreshSkins adds tabs in the
                // same order as skins.
                val list = arrayListOf(skins[(findCachedView(ViewIds.tabLayout) as TabLayout).selectedTabPosition])
                if (list !== it.items) {
                    it.items.clear()
                    it.items.addAll(list)
                }
                it.notifyDataSetChanged()
            }
            val skin = (findCachedView(ViewIds.tabLayout) as TabLayout).selectedTabPosition
            // Selecting the already chosen skin, such as the saved index at start, skips saving
            // and reloading.
            if (selectedSkin != skin) {
                selectedSkin = skin
                preferences.edit().putInt("player_skin", skin).apply()
                // Let the player pager reload with the newly chosen skin
                activity?.let {
                    (it as MainActivity).findPlayerPager()?.let { host ->
                        val pager = host.playerPager
                        // The skin is loaded before the pager adapter is notified, so rebuilt
                        // pages use the new skin.
                        host.loadPlayerSkin()
                        pager.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}

/** The player pages of the main screen, wherever the fragment tree holds them (null until created). */
private fun MainActivity.findPlayerPager(): PlayerPagerFragment? = supportFragmentManager.findPlayerPager()

/**
 * Checks each fragment first, then searches the children of added ones, returning the first match;
 * null when none is found.
 */
private fun FragmentManager.findPlayerPager(): PlayerPagerFragment? {
    for (fragment in fragments) {
        if (fragment is PlayerPagerFragment) return fragment
        if (fragment.isAdded) fragment.childFragmentManager.findPlayerPager()?.let { return it }
    }
    return null
}
