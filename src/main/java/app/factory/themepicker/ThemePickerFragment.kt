package app.factory.themepicker

import core.utils.dpToPx
import app.util.preferenceStore
import app.util.runDelayed
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.azoft.carousellayoutmanager.CarouselLayoutManager
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener
import com.azoft.carousellayoutmanager.CenterScrollListener
import com.chad.library.adapter.base.BaseQuickAdapter
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.image.BindingAdapters
import app.promotion.DisplayUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.base.BaseFragment
import app.view.base.ListViewHolder
import com.code.app.view.main.MainActivity
import com.code.app.view.main.themepicker.ThemePickerViewModel
import com.code.domain.app.model.ThemeColor
import com.flowiemusic.tiles.mp3.player.magictiles.R
import javax.inject.Inject
import android.content.Context

/**
 * Fragment for choosing theme colors.
 * Allows user to pick from a list of predefined color themes or toggle dynamic theme via preferences.
 */
class ThemePickerFragment : BaseFragment() {

    @Inject
    lateinit var preferences: SharedPreferences

    private lateinit var adapter: ThemeColorAdapter

    val viewModel: ThemePickerViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModelFactory).get(ThemePickerViewModel::class.java)
    }

    /**
     * Starts at 0 until scrollToSelectedColor finds the real row. Before that, a click refreshes
     * row 0 as the "old" row.
     */
    private var selectedPosition = 0  // Keep track of last selected color position

    override fun restoreState(savedInstanceState: Bundle?) {
        // Adjust dynamic theme switch margin based on nav bar height
        val switch = requireView().findViewById<SwitchCompat>(ViewIds.swDynamicTheme)
        val mainView = requireView().findViewById<RecyclerView>(ViewIds.listView)
        val navBarHeight = DisplayUtils.getNavigationBarHeight(requireContext())
        BindingAdapters.setMargins(switch, null, dpToPx(10) + navBarHeight, null, null)
        // Initialize adapter
        adapter = object : ThemeColorAdapter(mainView, R.layout.list_item_theme_picker, viewModel, this@ThemePickerFragment) {

            override fun createBindingHolder(view: View?): ListViewHolder {
                val holder = super.createBindingHolder(view)
                holder.addOnClickListener(R.id.ibOptions)
                return holder
            }

            override fun bindItem(holder: ListViewHolder?, item: ThemeColor) {
                super.bindItem(holder, item)
                // The highlight comes from the current theme color, not selectedPosition, so a row
                // changes only when it is rebound.
                holder?.itemView?.findViewById<ImageButton>(ViewIds.ibOptions)?.isSelected =
                    item == MediaThemeUtils.themeColorUpdate.value
            }
        }

        // Item click listeners
        adapter.onItemChildClickListener = ItemClickListener(::onItemChildClick)
        // Row taps and child taps share one handler, so both select the color the same way.
        adapter.onItemClickListener = ItemChildClickListener(::onItemChildClick)

        // Carousel layout setup
        val layoutManager = CarouselLayoutManager(0, true)
        mainView.layoutManager = layoutManager
        mainView.setHasFixedSize(true)
        mainView.addOnScrollListener(CenterScrollListener())
        layoutManager.setPostLayoutListener(CarouselZoomPostLayoutListener())

        // Switch states from preferences
        requireView().findViewById<SwitchCompat>(ViewIds.swSystemNightSync).apply {
            isChecked = preferences.getBoolean("system_them_sync", false)
        }
        requireView().findViewById<SwitchCompat>(ViewIds.swDynamicTheme).apply {
            // Dynamic theme defaults to on and system night sync to off when no preference is
            // stored.
            isChecked = preferences.getBoolean("use_dynamic_theme", true)
        }

        // Listeners are attached only after the saved states are applied, so restoring isChecked
        // does not call onDynamicThemeClick and rewrite the same preferences.
        requireView().findViewById<SwitchCompat>(ViewIds.swDynamicTheme).setOnCheckedChangeListener(CheckedChangeListener(::onDynamicThemeClick))
        requireView().findViewById<SwitchCompat>(ViewIds.swSystemNightSync).setOnCheckedChangeListener(CheckedChangeListener(::onDynamicThemeClick))

    }

    override fun initData() {
        viewModel.reset.observe(this) {
            scrollToSelectedColor()

        }
    }

    /**
     * Only a MainActivity host gets its ads initialised when this fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.let {
            runDelayed(500L) {
                it.initNativeAdView()
                it.initBannerAd()
            }
        }

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun setupViews() {
        viewModel.reload()
        // Scroll to previously selected color (after small delay for layout)
        runDelayed(50L) {
            scrollToSelectedColor()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_picker

    override fun readArguments(savedInstanceState: Bundle?) {}

    /**
     * Handle the dynamic theme and system night sync switches.
     */
    private fun onDynamicThemeClick(view: CompoundButton, isChecked: Boolean) {
        // Both switches share this handler. Any other id is ignored.
        if (view.id == R.id.swDynamicTheme) {
            preferences.edit().putBoolean("use_dynamic_theme", isChecked).apply()
            MediaThemeUtils.updateThemeColor(requireActivity(), false)
        } else if (view.id == R.id.swSystemNightSync) {
            preferences.edit().putBoolean("system_them_sync", isChecked).apply()
            MediaThemeUtils.updateThemeColor(requireActivity(), false)
        }
    }

    /**
     * Handle theme color item child click.
     * Refreshes the previously and newly selected items and persists the new selected color.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item, or the color already in use, leaves preferences, rows and selectedPosition
        // unchanged.
        val themeColor = this.adapter.getItem(position) as ThemeColor?
        if (themeColor != null && themeColor != MediaThemeUtils.themeColorUpdate.value) {
            // Set new theme color and save in preferences
            MediaThemeUtils.themeColorUpdate.postValue(themeColor)
            // With no activity attached, the color is applied but not saved.
            activity?.run {
                // Save the name of the selected color
                this.preferenceStore().preferences.edit().putString("default_theme_color", themeColor.name).apply()
            }

            // Update UI icons
            adapter.notifyItemChanged(selectedPosition)
            // Rebinding both rows moves the highlight from the old color to the new one.
            adapter.notifyItemChanged(position)

            // Update model
            MediaThemeUtils.themeColorUpdate.postValue(themeColor)
            MediaRepository.themeColorData.run {
                setValue(value)
            }

            // This must stay after the notify calls above, or the previously selected row would
            // never be redrawn.
            selectedPosition = position
        }
    }


    /**
     * Scroll the RecyclerView to the currently selected theme.
     */
    private fun scrollToSelectedColor() {
        // This can run again from a reset emission or a deferred callback, so it stops once the
        // fragment is leaving.
        if (isDetached || isRemoving) return
        val selectedColor = MediaThemeUtils.themeColorUpdate.value ?: return
        val count = adapter.itemCount
        // Linear search by equality where the first match wins. With no match, selectedPosition
        // and the scroll stay as they were.
        for (i in 0 until count) {
            val item = adapter.getItem(i)
            if (item == selectedColor) {
                selectedPosition = i // update selected position
                // If the view is already gone, only selectedPosition is updated.
                view?.findViewById<RecyclerView>(ViewIds.listView)?.scrollToPosition(i)
                break
            }
        }
    }
}

/** Applies the theme color from the preferences (or the dark theme when forced or night-synced). */
private fun MediaThemeUtils.updateThemeColor(context: Context, forceDark: Boolean) =
    with(context) { updateThemeColor(forceDark) }

/** Loads the main screen's native ad again when it is enabled and not loaded. */
private fun MainActivity.initNativeAdView() {
    val nativeAd = adManager.get().nativeAd().get()
    if (nativeAd.config.isEnabled() && !nativeAd.loader.isLoaded()) nativeAd.loader.load(nativeAd.config)
}

/** Loads the main screen's banner again when it is enabled and not loaded. */
private fun MainActivity.initBannerAd() {
    val bannerAd = adManager.get().bannerAd().get()
    if (bannerAd.config.isEnabled() && !bannerAd.loader.isLoaded()) bannerAd.loader.load(bannerAd.config)
}
