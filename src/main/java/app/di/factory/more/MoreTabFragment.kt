/*
 * Builds the "more" tab: a toolbar with theme, settings and share actions, a menu list filled from
 * an injected item builder, and a background image that follows the current media. Dagger fills
 * the fields. restoreState sets up the toolbar and list adapter, setupViews pushes the rows into
 * the view model, and initData watches media changes to redraw the artwork. A row tap is routed by
 * the row's title resource to navigation, external links, billing, dialogs or the update sheet
 * from checkForUpdates. onResume derives the theme icon from stored preferences and the clock, and
 * the theme action flips the stored night-mode flag and recreates the activity.
 */
package app.di.factory.more

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.code.app.view.more.MoreMenuViewModel
import com.code.app.view.more.settings.SettingsActivity
import com.code.domain.app.model.ThemeColor
import com.flowiemusic.tiles.mp3.player.magictiles.R

import app.util.runDelayed
import app.util.showMessage
import app.util.showToast

import app.view.base.Navigator
import app.view.base.PlainFragment
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.factory.library.tabsort.TabSortFragment
import app.factory.reward.RewardManager
import app.billing.BillingManager
import app.config.AppConfigManager
import app.promotion.DisplayUtils
import app.promotion.ThemeUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.image.BindingAdapters
import app.usage.ui.UsageDialog

import app.logging.Timber

import unnamed.ClickActionLambda
import unnamed.PurchaseLauncher
import unnamed.SwitchLambda0

import java.util.Calendar

import javax.inject.Inject

/**
 * Every lateinit field below is set by injection, and reading one before that throws
 * UninitializedPropertyAccessException.
 */
class MoreTabFragment : PlainFragment() {

    /**
     * Supplies the menu rows, which setupViews reads and sets into the view model.
     */
    @Inject
    lateinit var menuManager: MoreItemsBuilder

    /**
     * Takes the purchase and restore tasks from the remove-ads and restore rows through
     * initialize, instead of the fragment starting them itself.
     */
    @Inject
    lateinit var iabManager: BillingManager

    /**
     * Places the tab-sort and privacy fragments into the mainContentOver container.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Holds the night-mode, time-range and dynamic-theme values that onResume reads and the theme
     * action writes.
     */
    @Inject
    lateinit var preferences: SharedPreferences

    /**
     * Lazy handle, so the reward manager is only built when first asked for; the same handle is
     * exposed as rewardAdManager.
     */
    @Inject
    lateinit var settingsProvider: dagger.Lazy<RewardManager>

    /** The reward manager, as the redeem row's task reads it. */
    val rewardAdManager: dagger.Lazy<RewardManager>
        get() = settingsProvider

    /** The storage-permission request of the update download (RequestStorageAction). */
    var subscriptions: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Static entry so code that holds the fragment can reach its openWebUrl with an explicit
     * activity and address.
     */
    companion object {
        /** The update sheet's store buttons (ClickActionLambda). */
        @JvmStatic
        fun openWebUrl(fragment: MoreTabFragment, activity: androidx.fragment.app.FragmentActivity, uri: String?) =
            fragment.openWebUrl(activity, uri)
    }

    /**
     * Built on first access from this fragment's own viewModelStore, so it lives as long as the
     * fragment rather than the activity.
     */
    private val viewModel: MoreMenuViewModel by lazy {
        val factory = viewModelFactory
        ViewModelProvider(
            viewModelStore, factory
        ).get(MoreMenuViewModel::class.java)
    }

    /**
     * Built on first access against the inflated list; requireView throws if this is touched
     * before the view exists or after it is destroyed.
     */
    private val adapter: MoreMenuList by lazy {
        val listView = requireView().findViewById<RecyclerView>(ViewIds.listView)!!
        MoreMenuList(listView, R.layout.list_item_more, viewModel, this)
    }

    /**
     * Layout inflated for this tab.
     */
    override fun getLayoutId() = R.layout.fragment_tab_more

    /**
     * The fragment reads no arguments, so any bundle passed in is ignored.
     */
    override fun readArguments(args: Bundle?) {
    }

    /**
     * Configures the toolbar menu and back icon, sets its title, and pads its top by the status
     * bar height so the toolbar sits below the status bar.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)!!
        configureToolbar(toolbar, R.menu.menu_tab_more, R.drawable.ic_arrow_back_black_24dp)
        val toolbar1 = requireView().findViewById<Toolbar>(ViewIds.toolbar)!!
        toolbar1.title = getString(R.string.title_more)
        val toolbar2 = requireView().findViewById<Toolbar>(ViewIds.toolbar)!!
        BindingAdapters.setPadding(toolbar2, DisplayUtils.getStatusBarHeight(toolbar2.context))

        // This is the first use of adapter, so the adapter is created here against the list view,
        // with no empty view shown.
        adapter.multiTypeDelegate = MoreMenuAdapter()
        adapter.setUseEmpty(false)
        // The method reference is wrapped so every row tap reaches onItemViewClick with the
        // adapter, the tapped view and the position.
        adapter.setOnItemClickListener(ItemClickListener(::onItemViewClick))
    }

    /**
     * The fragment is the observer's lifecycle owner, so updates stop once it is destroyed; when
     * there is no view, the lookup is null and that update is dropped.
     */
    override fun initData() {
        MediaRepository.currentMediaLiveData.observe(this, { mediaData ->
            val imageView =
                view?.findViewById<ImageView>(ViewIds.ivBackground)
            if (imageView != null) {
                MediaThemeUtils.loadArtworkSafely(imageView, mediaData)
            }
        })
    }

    /**
     * Chooses the action by the row's title resource, so rows sharing a title act the same and a
     * title not listed here does nothing. Returns at once when the fragment is not attached to an
     * activity.
     */
    private fun onItemViewClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = activity ?: return

        // The cast throws ClassCastException if the adapter holds anything other than MoreItem.
        val item = adapter.getItem(position) as MoreItem
        when (item.titleRes) {
            R.string.row_library_tabs_sort -> {
                val fm = activity.supportFragmentManager
                if (fm != null) {
                    val args = Bundle()
                    // Created by class name through the fragment factory, given an empty argument
                    // bundle and shown over the main content.
                    val fragment = fm.fragmentFactory.instantiate(Fragment::class.java.classLoader!!, TabSortFragment::class.java.name)
                    fragment.arguments = args
                    navigator.navigateTo(fm, fragment, R.id.mainContentOver)
                }
            }

            R.string.action_redeem_ads_removal -> {
                // The redeem task runs 300 ms after the tap, not inside the click callback.
                runDelayed(300L, RedeemAdsRemovalAction(this))
            }

            R.string.row_site -> {
                // An empty configured address ends the handler with no message; when no app can
                // open the address, a toast is shown and the error is logged.
                val uri = AppConfigManager.currentOrDefault().site!!
                if (TextUtils.isEmpty(uri)) return
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, activity.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
                    Timber.d(e)
                } catch (e: Exception) {
                    Toast.makeText(activity, activity.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                    Timber.d(e)
                }
            }

            R.string.row_twitter_address -> {
                // Same flow as the site row, using the configured social address instead.
                val uri = AppConfigManager.currentOrDefault().twitterUrl!!
                if (TextUtils.isEmpty(uri)) return
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, activity.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
                    Timber.d(e)
                } catch (e: Exception) {
                    Toast.makeText(activity, activity.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                    Timber.d(e)
                }
            }

            R.string.row_facebook_page -> {
                // Inside run, this is the activity, so packageManager, startActivity, getString
                // and the toast context all refer to it.
                activity.run {
                    val uri = AppConfigManager.currentOrDefault().facebookUrl!!
                    if (TextUtils.isEmpty(uri)) return
                    try {
                        val packageManager = packageManager
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            Timber.d("No facebook installed")
                            if (uri.startsWith("fb://page/")) {
                                val webAddress = "https://www.facebook.com/pg/" + uri.replace("fb://page/", "")
                                openWebUrl(this, webAddress)
                            }
                        }
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this, getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
                        Timber.d(e)
                    } catch (e: Exception) {
                        Toast.makeText(this, getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                        Timber.d(e)
                    }
                }
            }

            // The feedback and email rows both send the same feedback mail.
            R.string.row_feedback -> {
                ShareUtils.sendFeedbackEmail(activity)
            }

            R.string.row_email -> {
                ShareUtils.sendFeedbackEmail(activity)
            }

            R.string.row_remove_ads -> {
                // A launcher built from the product id, the activity and a callback bound to this
                // fragment is handed to iabManager.initialize rather than run directly.
                val maActivity = requireActivity()
                val m = PurchaseCallback(this)
                iabManager.initialize(
                    PurchaseLauncher(
                        1,
                        iabManager,
                        m,
                        maActivity,
                        "com.flowiemusic.tiles.mp3.player.magictiles.remove_ads"
                    )
                )
            }

            R.string.row_restore_purchase -> {
                // The restore task is likewise handed to iabManager.initialize, with a callback
                // bound to this fragment.
                val m = RestoreCallback(this)
                iabManager.initialize(SwitchLambda0(14, iabManager, m))
            }

            R.string.row_how_to_use -> {
                // A null or empty usage list shows a message and no dialog, so the dialog opens
                // only once the config holds usages.
                val usages = AppConfigManager.currentOrDefault().usages
                if (usages == null || usages.isEmpty()) {
                    val readActivity = this.activity
                    if (readActivity != null) {
                        readActivity.showMessage(R.string.message_need_to_load_usages)
                    }
                    return
                }
                val mainActivity = requireActivity()
                UsageDialog.show(mainActivity)
            }

            R.string.row_share -> {
                ShareUtils.shareApp(activity)
            }

            R.string.row_rate -> {
                // Shadows the outer activity. With no update address configured, the store listing
                // opens directly; otherwise the update sheet is shown.
                val activity = activity ?: return

                val config = AppConfigManager.currentOrDefault()
                if (TextUtils.isEmpty(config.updateUrl)) {
                    // These flags open the store in its own new task and document and keep it out
                    // of history, so leaving the store does not come back to that page.
                    val flags = Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    try {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.flowiemusic.tiles.mp3.player.magictiles")
                            ).apply {
                                addFlags(flags)
                            }
                        )
                    } catch (e: ActivityNotFoundException) {
                        // When no app takes the market scheme, the web listing is tried next, and
                        // any failure there turns into a toast.
                        try {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.flowiemusic.tiles.mp3.player.magictiles")
                                )
                            )
                        } catch (e: Throwable) {
                            activity.showToast(R.string.error_no_activity_handler)
                        }
                    }
                    return
                }
                checkForUpdates()
            }

            R.string.row_settings -> {
                openSettings()
            }

            // The version row shows the same update sheet as the rate row takes when an update
            // address is set.
            R.string.row_version -> {
                checkForUpdates()
            }

            R.string.title_privacy -> {
                // Same navigation as the tab-sort row, with the privacy fragment.
                val fm = activity.supportFragmentManager
                if (fm != null) {
                    val args = Bundle()
                    val fragment = fm.fragmentFactory.instantiate(Fragment::class.java.classLoader!!, PrivacyFragment::class.java.name)
                    fragment.arguments = args
                    navigator.navigateTo(fm, fragment, R.id.mainContentOver)
                }
            }
        }
    }

    /**
     * Sets the rows as the view model's reset value, then draws the artwork from the current media
     * value so the background does not wait for the observer.
     */
    override fun setupViews() {
        viewModel.reset.value = menuManager.items
        val imageView = view?.findViewById<ImageView>(ViewIds.ivBackground)
        if (imageView != null) {
            MediaThemeUtils.loadArtworkSafely(imageView, MediaRepository.currentMediaLiveData.value)
        }
    }

    /**
     * Runs on every resume so the theme icon reflects preference changes made while the tab was
     * away.
     */
    override fun onResume() {
        super.onResume()
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)!!
        // Both a menu and an attached context are needed, as the preference keys below are read
        // through the context.
        if (toolbar.menu != null && context != null) {
            val context = requireContext()
            val toolbar1 = requireView().findViewById<Toolbar>(ViewIds.toolbar)!!
            val menu = toolbar1.menu
            if (menu != null) {
                menu.findItem(R.id.action_theme)?.run {
                    val isNightMode = preferences.getBoolean(context.getString(R.string.pref_key_theme_night_mode), false)
                    val addonThemeColor = MediaThemeUtils.themeColorUpdate.value
                    // Counts as dark even with night mode off when dynamic theming is off and the
                    // add-on colour is the universal dark colour or is named "Premium Dark".
                    val isPremiumDark = !isNightMode && addonThemeColor != null
                            && !preferences.getBoolean("use_dynamic_theme", true)
                            && (addonThemeColor == ThemeColor.getUniversalDark() || addonThemeColor.name == "Premium Dark")

                    val finalDark = isNightMode || isPremiumDark
                    val useNightTimeRange = preferences.getBoolean(context.getString(R.string.pref_key_theme_night_mode_use_time_range), false)
                    // Unset values give a 18:00 start and a 05:00 end.
                    val fromHour = preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_start_hour), 18)
                    val fromMinute = preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_start_minute), 0)
                    val toHour = preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_to_hour), 5)
                    val toMinute = preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_to_minute), 0)
                    val currentCalendar = Calendar.getInstance()
                    val now = currentCalendar[Calendar.HOUR_OF_DAY] * 60 + currentCalendar[Calendar.MINUTE]
                    val startAt = fromHour * 60 + fromMinute
                    val endAt = toHour * 60 + toMinute
                    // Minutes since midnight; a start that is not before the end means the range
                    // crosses midnight.
                    // With the defaults, startAt = 18*60 = 1080 and endAt = 5*60 = 300; at 20:30
                    // now = 1230 is in range, at 12:00 now = 720 is not.
                    val inTimeRange = if (startAt < endAt) now in startAt..endAt else startAt <= now || now <= endAt
                    // Sun when not dark; the night-time icon when the range is in use and now is
                    // outside it; the moon otherwise. Example: dark, range on, 12:00 is outside
                    // 18:00 to 05:00, so the night-time icon is used.
                    setIcon(when {
                        !finalDark -> R.drawable.ic_day_sun_24px
                        useNightTimeRange && !inTimeRange -> R.drawable.ic_night_time_on_24px
                        else -> R.drawable.ic_night_moon_24px
                    })
                    // Tints the icon with the same three cases, yellow, toolbar accent or light
                    // blue, drawn over the icon with SRC_ATOP.
                    icon?.setColorFilter(
                        resources.getColor(
                        when {
                            !finalDark -> R.color.colorYellow
                            useNightTimeRange && !inTimeRange -> R.color.colorToolbarAccent
                            else -> R.color.colorLightBlue
                        }
                    ), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
    }

    /**
     * Returns false with no activity or for an unknown item id, so the event can go on to other
     * handlers; the listed actions return true.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val activity: Activity? = activity
        if (activity == null) {
            return false
        }
        var handled = true
        when (menuItem.itemId) {
            R.id.action_settings -> {
                openSettings()
            }
            R.id.action_theme -> {
                // The theme switch runs only when the host is an AppCompatActivity; otherwise the
                // item still counts as handled.
                if (this.activity is AppCompatActivity) {
                    val activity = this.activity as AppCompatActivity
                    // The theme mode is resolved from the preferences before the current dark
                    // state is read.
                    ThemeUtils.resolveThemeMode(activity, preferences)
                    val isNightMode = preferences.getBoolean(activity.getString(R.string.pref_key_theme_night_mode), false)
                    val addonThemeColor = MediaThemeUtils.themeColorUpdate.value
                    // Unlike onResume, this check does not require night mode to be off, which
                    // makes no difference here because isNightMode is ORed in next.
                    val isPremiumDark = addonThemeColor != null && !preferences.getBoolean("use_dynamic_theme", true)
                            && (addonThemeColor == ThemeColor.getUniversalDark() || addonThemeColor.name == "Premium Dark")

                    val isEnableDark = isNightMode || isPremiumDark
                    // Stores the inverse of the current dark state: a dark screen, from night mode
                    // or premium dark, turns night mode off, and a light one turns it on. apply
                    // updates the in-memory value at once, so the recreated activity reads the new
                    // flag.
                    preferences.edit()
                        .putBoolean(activity.getString(R.string.pref_key_theme_night_mode), !isEnableDark)
                        .apply()
                    // A localized context is built before recreate, so the new activity starts
                    // with the new flag.
                    DisplayUtils.createLocalizedContext(activity, preferences)
                    activity.recreate()
                }
                handled = true
            }
            R.id.action_share -> {
                ShareUtils.shareApp(activity)
            }
            else -> {
                handled = false
            }
        }
        return handled
    }

    /**
     * With an update address, offers direct download, copying that address, the app store when one
     * is set, and later. Without one, offers the store, copying the store address, and later.
     */
    private fun checkForUpdates() {
        val activity = activity ?: return // Ensure context is available
        val config = AppConfigManager.currentOrDefault()
        if (!TextUtils.isEmpty(config.updateUrl)) {
            // Show the default dialog with options for direct download or app store
            MediaThemeUtils.createSheetView(activity)
                .apply {
                    setMessageRes(R.string.message_app_update_options)
                    addButtonRes(
                        R.string.btn_direct_download,
                        R.drawable.ic_download_black_20dp,
                        callback = {
                            MediaThemeUtils.createSheetView(activity)
                                .apply {
                                    setMessageRes(R.string.message_download_app_apk)
                                    addButtonRes(
                                        R.string.btn_download,
                                        R.drawable.ic_download_black_20dp,
                                        callback = RequestStorageAction(this@MoreTabFragment)
                                    )
                                    addButtonRes(
                                        R.string.btn_later,
                                        R.drawable.ic_close_black_24dp
                                    )
                                    show(null)
                                }
                        }
                    )
                    addButtonRes(
                        R.string.btn_copy_download_url,
                        R.drawable.ic_download_black_20dp,
                        callback = {
                            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText("", config.updateUrl))
                            activity.showToast(R.string.message_download_url_copied)
                        }
                    )
                    // The store button appears only when a store address is configured.
                    if (!TextUtils.isEmpty(config.appStoreUrl)) {
                        addButtonRes(
                            R.string.btn_to_app_store,
                            R.drawable.ic_store_black_24dp,
                            callback = ClickActionLambda(0, this@MoreTabFragment, activity, config)
                        )
                    }
                    addButtonRes(
                        R.string.btn_later,
                        R.drawable.ic_close_black_24dp
                    )
                    show(null)
                }
        } else {
            // Show the dialog with options for empty updateUrl
            MediaThemeUtils.createSheetView(activity)
                .apply {
                    setMessageRes(R.string.message_app_update_options_live)
                    val appStoreUrl: String
                    // Uses the configured store address, or the fixed listing when none is set;
                    // either way the copy button gets the same address as the store button.
                    if (!TextUtils.isEmpty(config.appStoreUrl)) {
                        appStoreUrl = config.appStoreUrl!!
                        addButtonRes(
                            R.string.btn_to_app_store,
                            R.drawable.ic_store_black_24dp,
                            callback = ClickActionLambda(1, this@MoreTabFragment, activity, config)
                        )
                    } else {
                        appStoreUrl = "https://play.google.com/store/apps/details?id=com.flowiemusic.tiles.mp3.player.magictiles"
                        addButtonRes(
                            R.string.btn_to_app_store,
                            R.drawable.ic_store_black_24dp,
                            callback = ClickActionLambda(2, this@MoreTabFragment, activity, appStoreUrl)
                        )
                    }

                    addButtonRes(
                        R.string.btn_copy_download_url,
                        R.drawable.ic_content_copy_black_24dp,
                        callback = ClickActionLambda(3, this@MoreTabFragment, activity, appStoreUrl)
                    )
                    addButtonRes(
                        R.string.btn_later,
                        R.drawable.ic_close_black_24dp
                    )
                    show(null)
                }
        }
    }

    /**
     * An empty or null uri opens this app's own store listing, falling back to the web listing and
     * then to a toast. A non-empty uri is opened as given, with a toast and a log entry on
     * failure. A null activity makes it do nothing.
     */
    fun openWebUrl(activity: Activity?, uri: String?) {
        if (TextUtils.isEmpty(uri)) {
            activity ?: return
            val flags = Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.flowiemusic.tiles.mp3.player.magictiles")
                    ).apply {
                        addFlags(flags)
                    }
                )
            } catch (e: ActivityNotFoundException) {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.flowiemusic.tiles.mp3.player.magictiles")))
                } catch (e: Throwable) {
                    activity.showToast(R.string.error_no_activity_handler)
                }
            }
            return
        }
        if (activity != null && !TextUtils.isEmpty(uri)) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.error_no_activity_handler),
                    Toast.LENGTH_SHORT
                ).show()
                Timber.d(e)
            } catch (e: Exception) {
                Toast.makeText(activity, activity.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
                Timber.d(e)
            }
        }
    }

    /**
     * Starts the settings screen, or does nothing when the fragment is not attached to an
     * activity.
     */
    private fun openSettings() {
        val activity = activity
        if (activity != null) {
            val settingsIntent = Intent(activity, SettingsActivity::class.java)
            activity.startActivity(settingsIntent)
        }
    }
}
