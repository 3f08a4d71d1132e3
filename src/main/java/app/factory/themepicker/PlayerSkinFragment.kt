/*
 * Shows one demo track per player skin, one tab per skin, and a list with a single row for the
 * chosen skin. The chosen index comes from preferences in readArguments, restoreState builds the
 * adapter, and setupViews fills skins and tabs a second later. Tab selection is handled by
 * SkinTabListener, which reads and writes skins, selectedSkin, adapter and preferences here. Views
 * are looked up through findCachedView and its cache is emptied when the views go away.
 */
package app.factory.themepicker

import app.promotion.DisplayUtils
import app.util.runDelayed
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.factory.core.MediaThemeUtils
import app.image.BindingAdapters
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.base.BaseFragment
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.ThemeColor
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class PlayerSkinFragment : BaseFragment() {

    /**
     * Cache of views by id; it is created on first lookup and cleared in releaseViews and
     * onDestroyView so a new view tree gets fresh lookups.
     */
    private var viewCache: HashMap<Int, View?>? = null

    @Inject
    lateinit var preferences: SharedPreferences
    /**
     * Demo tracks in skin order; index i matches tab i.
     */
    val skins = mutableListOf<MediaData>()
    /**
     * Index into skins and into the tabs, stored under "player_skin".
     */
    var selectedSkin: Int = 0
    /**
     * Null until restoreState creates it, so each use is null-checked.
     */
    var adapter: PlayerSkinAdapter? = null

    override fun getLayoutId() = R.layout.fragment_theme_picker_player_skins

    override fun setupViews() {
        // The refresh runs one second later, by which time the fragment may be gone; refreshSkins
        // checks that itself.
        runDelayed(1000L) {
            refreshSkins()
        }
    }

    fun refreshSkins() {
        // Stops when the fragment is no longer attached, for example after the delay outlived it.
        if (isDetached || isRemoving || !isAdded) return
        skins.clear()
        // One demo track per available player skin
        MediaThemeUtils.getPlayerLayoutIds().forEach {
            skins += MediaData("Chill with me now", "").apply {
                // Each demo item's id holds the player layout id of the skin it previews.
                id = it
                artist = context?.getString(R.string.app_name)
                album = "The Big Hit"
                // 192000 ms is a 3:12 track length.
                duration = 192000L
                coverImage = MediaThemeUtils.defaultArtworkRes
            }
        }
        skins.forEachIndexed { value, _ ->
            val tabs = findCachedView(ViewIds.tabLayout) as TabLayout
            val tab: TabLayout.Tab = (findCachedView(ViewIds.tabLayout) as TabLayout).newTab()
            // Labels are one-based: index 0 becomes "Skins 1".
            tab.setText("Skins ${value + 1}")
            tabs.addTab(tab)
        }
        // init list
        adapter?.let {
            // selectedSkin must lie within skins; the list shows exactly one row, the chosen
            // skin's track.
            val list = arrayListOf(skins[selectedSkin])
            if (list !== it.items) {
                it.items.clear()
                it.items.addAll(list)
            }
            it.notifyDataSetChanged()
        }
        (findCachedView(ViewIds.tabLayout) as TabLayout).addOnTabSelectedListener(SkinTabListener(this))
        (findCachedView(ViewIds.tabLayout) as TabLayout).selectTab(
            (findCachedView(ViewIds.tabLayout) as TabLayout).getTabAt(selectedSkin),
            true
        )
        // A second redraw half a second later, through RefreshAction.
        runDelayed(500L, RefreshAction(this))
    }

    override fun initData() {
        // Any theme color change redraws the rows, for as long as this fragment's lifecycle is
        // active.
        MediaThemeUtils.themeColorUpdate.observe(this, Observer<ThemeColor> {
            adapter?.notifyDataSetChanged()
        })
    }

    override fun readArguments(bundle: Bundle?) {
        // Index saved by SkinTabListener, or 0 if none was ever stored.
        selectedSkin = preferences.getInt("player_skin", 0)
    }

    override fun restoreState(bundle: Bundle?) {
        // Pushes the tab bar down by the navigation bar's height.
        BindingAdapters.setMargins(
            findCachedView(ViewIds.tabLayout) as TabLayout,
            top = DisplayUtils.getNavigationBarHeight(requireContext())
        )
        val listView = findCachedView(ViewIds.listView) as RecyclerView
        // The adapter is made here, before refreshSkins fills it with the selected skin.
        adapter = PlayerSkinAdapter(
            R.layout.list_item_theme_player_skin,
            listView
        )
    }

    override fun releaseViews() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    // Looks up a view of the fragment's layout, caching the result by id.
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!!.get(id)
        // A cached null counts as a miss, so an id not found earlier is searched again.
        if (view == null) {
            // With no view yet, returns null and caches nothing.
            val root = this.view ?: return null
            view = root.findViewById<View>(id)
            viewCache!!.put(id, view)
        }
        return view
    }
}
