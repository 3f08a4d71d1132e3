/*
 * Hosts the theme screen: a toolbar, a tab layout over a swipe-locked pager of theme tabs, and a
 * background that follows the current theme color. The pager adapter is built when arguments are
 * read, views are wired in restoreState, and initData subscribes to theme color updates.
 */
package app.ui.theme

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.factory.core.MediaThemeUtils
import app.image.BindingAdapters
import app.promotion.DisplayUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.base.BaseFragment
import com.code.app.view.custom.SwipeableViewPager
import com.code.domain.app.model.ThemeColor
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.tabs.TabLayout

class ThemeFragment : BaseFragment() {

    lateinit var adapter: ThemePagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_pager
    }

    override fun readArguments(arguments: Bundle?) {
        // Uses childFragmentManager so the tab fragments are nested in this fragment; restoreState
        // needs this adapter already set.
        adapter = ThemePagerAdapter(requireContext(), childFragmentManager)
    }

    override fun releaseViews() {

    }

    override fun setupViews() {

    }

    override fun restoreState(savedInstanceState: Bundle?) {
        configureToolbar(requireView().findViewById(ViewIds.toolbar), null, R.drawable.ic_arrow_back_black_24dp)

        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)
        // Offsets the toolbar by the status bar height through BindingAdapters.setMargins.
        BindingAdapters.setMargins(toolbar, DisplayUtils.getStatusBarHeight(requireView().findViewById<Toolbar>(ViewIds.toolbar).context))
        requireView().findViewById<SwipeableViewPager>(ViewIds.viewPager).apply {
            this@apply.adapter = this@ThemeFragment.adapter
            this.swipeLocked = true
        }
        // Bind tab layout and view pager
        requireView().findViewById<TabLayout>(ViewIds.tabLayout)
            .setupWithViewPager(requireView().findViewById(ViewIds.viewPager), true)
    }

    override fun initData() {
        // Null colors are ignored; otherwise the background gets a gradient built from the color.
        // Observation is tied to this fragment's lifecycle.
        MediaThemeUtils.themeColorUpdate.observe(this) { themeColor: ThemeColor? ->
            themeColor ?: return@observe
            requireView().findViewById<ImageView>(ViewIds.ivBackground)?.let {
                it.setImageDrawable(MediaThemeUtils.createGradientDrawable(themeColor))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
