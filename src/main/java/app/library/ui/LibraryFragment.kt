/*
 * Hosts the library screen: a tab pager whose pages come from a comma-separated list of tab-type
 * names in SharedPreferences (or a fixed default), an expandable search field whose text is sent
 * to the shared MainViewModel, and a rewarded-ad gift box in the toolbar. restoreState sets up the
 * toolbar, then builds the pager in setupView 400 ms later; only after that do selectTab and
 * refreshTabs have an adapter to read. Each tab change hides every known menu item and shows only
 * the ones for that tab, then tells the registered TabListeners. Menu clicks this fragment does
 * not handle go to those listeners in turn. The preference listener is registered in readArguments
 * and unregistered in onDestroy, and it reloads the tabs whenever the stored list changes.
 */
package app.library.ui

import app.viewutils.hideKeyboard
import app.util.preferenceStore
import app.util.runDelayed
import app.viewutils.showKeyboard
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import app.config.AppConfigManager
import app.factory.core.MediaRepository
import app.factory.reward.RewardManager
import app.view.base.BindingFragment
import app.view.base.NamedItem
import com.code.app.view.main.MainViewModel
import app.view.main.tabs.MainTab
import app.view.main.tabs.MainTabProvider
import com.flowiemusic.tiles.mp3.player.magictiles.R
import javax.inject.Inject
import android.widget.EditText
import android.view.View
import com.code.app.view.custom.SwipeableViewPager
import com.google.android.material.tabs.TabLayout
import net.cachapa.expandablelayout.ExpandableLayout
import app.logging.Timber
import unnamed.ClearQueryClickListener
import ad.display.control.AdQueueRunner

/**
 * getTab reports this screen as MainTab.LIBRARY to whatever switches the main pages.
 */
class LibraryFragment : BindingFragment(), MainTabProvider {

    companion object {

        @JvmField
        val recycledViewPool =
            RecyclerView.RecycledViewPool()

        /**
         * The fixed order of eight tabs with home first, used whenever the stored list is missing
         * or cannot be parsed.
         */
        fun getDefaultTabs(context: Context): List<NamedItem> {
            return listOf(
                createTab(context, TabType.HOME),
                createTab(context, TabType.SONG),
                createTab(context, TabType.PLAYLIST),
                createTab(context, TabType.ALBUM),
                createTab(context, TabType.GENRE),
                createTab(context, TabType.ARTIST),
                createTab(context, TabType.FOLDER),
                createTab(context, TabType.CLOUD)
            )
        }

        // ClearQueryClickListener (Java) calls this form; the member is internal.
        @JvmStatic
        fun clearSearch(fragment: LibraryFragment) = fragment.clearSearch()

        /**
         * Returns the stored tabs with home forced to the front, or the defaults. For example
         * "SONG,ALBUM" gives Home, Songs, Albums. An empty stored string splits into one empty
         * name, so valueOf throws and the defaults are used.
         */
        fun loadTabs(context: Context): List<NamedItem> {
            val preferences = context.preferenceStore().preferences
            return preferences.getString("key_library_tab_list", null)
                ?.split(",")
                ?.let { stringList ->
                    if (stringList.isNotEmpty()) {
                        // A single unknown name makes valueOf throw, which discards the whole
                        // stored list rather than skipping that one entry.
                        try {
                            stringList.map { createTab(context, TabType.valueOf(it)) }
                                .toMutableList()
                                .apply {
                                    // Home is prepended with the same id and label that createTab
                                    // gives HOME, so the stored list only needs the other tabs.
                                    add(0, NamedItem(R.string.library_tab_home,
                                        context.getString(R.string.library_tab_home)))
                                }
                        } catch (all: Throwable) {
                            Timber.error(all)
                            // Returning null from the let block makes the elvis operator fall back
                            // to getDefaultTabs.
                            return@let null
                        }
                    } else null
                } ?: getDefaultTabs(context)
        }

        /**
         * The same string resource serves as the NamedItem id and, resolved through context, as
         * its label. selectTab matches on that id. SONG and any type not listed get the songs
         * resource.
         */
        fun createTab(context: Context, tabType: TabType): NamedItem {
            return NamedItem(when (tabType) {
                TabType.HOME ->
                    R.string.library_tab_home

                TabType.ALBUM ->
                    R.string.library_tab_albums

                TabType.FOLDER ->
                    R.string.library_tab_folders

                TabType.ARTIST ->
                    R.string.library_tab_artists

                TabType.GENRE ->
                    R.string.library_tab_genres

                TabType.PLAYLIST ->
                    R.string.library_tab_playlist

                TabType.CLOUD ->
                    R.string.library_tab_cloud

                else ->
                    R.string.library_tab_songs

            }, context.getString(when (tabType) {
                TabType.HOME ->
                    R.string.library_tab_home

                TabType.ALBUM ->
                    R.string.library_tab_albums

                TabType.FOLDER ->
                    R.string.library_tab_folders

                TabType.ARTIST ->
                    R.string.library_tab_artists

                TabType.GENRE ->
                    R.string.library_tab_genres

                TabType.PLAYLIST ->
                    R.string.library_tab_playlist

                TabType.CLOUD ->
                    R.string.library_tab_cloud

                else ->
                    R.string.library_tab_songs

            }))
        }
    }

    @Inject
    lateinit var preferences: SharedPreferences

    /**
     * Wrapped in dagger.Lazy, so the RewardManager is only created on the first get() call.
     */
    @Inject
    lateinit var rewardAdManager: dagger.Lazy<RewardManager>

    /**
     * Assigned only in the delayed setupView. Reading it earlier from selectTab or refreshTabs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: LibraryPagerAdapter
    /**
     * The raw query. updateSearchQuery trims it and sends an empty string when it is null.
     */
    var searchQuery: String? = null

    /**
     * Kept free of duplicates by addTabListener and emptied in onDestroy.
     */
    private val tabListeners =
        ArrayList<TabListener>()
    /**
     * Scoped to the activity's ViewModelStore, so other users of that store with the same factory
     * get the same MainViewModel. The !! throws if it is first read while detached.
     */
    private val mainViewModel: MainViewModel by lazy {
        val factory = viewModelFactory
        ViewModelProvider(activity!!.viewModelStore, factory)
            .get(MainViewModel::class.java)
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * selectTabDeferred posts onto it.
     */
    internal val handler =
        Handler()
    internal val searchUpdater =
        Runnable { updateSearchQuery() }
    /**
     * Held in a field because SharedPreferences keeps change listeners only weakly. Edits to any
     * other key are ignored.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "key_library_tab_list") {
                refreshTabs()
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_library
    }

    override fun getTab(): MainTab {
        return MainTab.LIBRARY
    }

    /**
     * The pager setup waits 400 ms after the toolbar is configured, and setupView re-checks that
     * the activity still exists when it runs.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        configureToolbar(toolbar, R.menu.menu_library)

        Handler().postDelayed(::setupView, 400)
    }

    override fun readArguments(bundle: Bundle?) {
        // Registered here and unregistered in onDestroy, so the two calls stay paired once per
        // instance.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun setupViews() {
        // executePendingBindings applies the model to the views right away instead of on the next
        // frame.
        viewBinding.setVariable(16, MediaRepository.bindingModel)
        viewBinding.executePendingBindings()
    }

    override fun initData() {
        // Uses the fragment as lifecycle owner. Null values are ignored; true expands the scanning
        // panel and false collapses it.
        mainViewModel.scanningTracks.observe(this) {
            it?.let(::setScanningExpanded)
        }
    }

    override fun configureToolbar(toolbar: Toolbar, titleRes: Int?, subtitleRes: Int?) {
        super.configureToolbar(toolbar, titleRes, subtitleRes)

        // The gift box has its own action view, and taps on a custom action view do not reach
        // onMenuItemClick, so the view gets its own click listener.
        toolbar.menu.findItem(R.id.action_gift_box)?.actionView?.setOnClickListener {
            claimGiftBox()
        }
    }

    /**
     * Items handled here return true. Any other item is offered to each tab listener in
     * registration order until one accepts it. Otherwise super runs and false is returned.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_search -> {
                // Opens only a collapsed search field, then focuses the query and raises the
                // keyboard. A second tap on an open field does nothing.
                expandSearch?.also {
                    if (!it.isExpanded) {
                        it.expand(true)
                        etQuery?.also { et ->
                            et.requestFocus()
                            et.showKeyboard()
                        }
                    }
                }
                true
            }

            R.id.action_gift_box -> {
                claimGiftBox()
                true
            }

            R.id.action_redeem -> {
                // Passes the activity to showProfileFragment through a bound method reference;
                // nothing happens when detached.
                activity?.also(rewardAdManager.get()::showProfileFragment)
                true
            }

            else -> false
        }.also { result ->
            if (result) {
                return true
            }
            if (!result) {
                tabListeners.forEach { tabListener ->
                    if (tabListener.onMenuItemClick(menuItem)) {
                        return true
                    }
                }
            }
        }
        super.onMenuItemClick(menuItem)
        return false
    }

    override fun onBackRequested() {
        // Back from the library switches the main content to the player page.
        mainViewModel.selectedContentView.value =
            MainTab.PLAYER
    }

    override fun onResume() {
        super.onResume()

        // Runs one second after resume. The activity check covers the fragment being detached
        // during that delay.
        runDelayed(1000L) {
            if (activity == null) {
                return@runDelayed
            }

            rewardAdManager.get().also { rewardManager ->
                val config =
                    AppConfigManager.currentOrDefault()

                // No preloading once the reward limit has been reached.
                if (rewardManager.isLimitReached()) {
                    return@also
                }

                // Preloads only when the ad source is available and the config lists at least one
                // rewarded source.
                if (rewardManager.adManager.adSourceState().get()
                        .isAvailable()
                    && config.rewardedAdSources.isNullOrEmpty().not()
                ) {
                    val adQueueRunner =
                        rewardManager.adManager.adQueueRunner().get()

                    // Drains the queue only when it holds no ad, so repeated resumes do not start
                    // extra loads. The task's callback is null, so nothing is told when it
                    // finishes.
                    if (adQueueRunner.hasAds().not()) {
                        adQueueRunner.drainQueue(AdQueueTask(12, adQueueRunner, null))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        recycledViewPool.clear()
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        tabListeners.clear()
    }

    private fun setupView() {
        val activity = activity
            ?: return

        // childFragmentManager makes the page fragments children of this fragment.
        adapter = LibraryPagerAdapter(activity, childFragmentManager)
        viewPager.adapter = adapter
        // Keeps one page alive on each side of the current one.
        viewPager.offscreenPageLimit = 1

        viewPager.addOnPageChangeListener(
            PageChangeListener(this))
        // With autoRefresh set to true, the TabLayout rebuilds its tabs when refreshTabs calls
        // notifyDataSetChanged.
        tabLayout.setupWithViewPager(viewPager, true)

        // Sets up the menu for the first page; PageChangeListener handles later pages.
        selectTab(0)

        btnCancel.setOnClickListener(ClearQueryClickListener(0, this))
        ibClear.setOnClickListener(ClearQueryClickListener(1, this))
        etQuery.setOnEditorActionListener(SearchEditorActionListener(this))
        etQuery.addTextChangedListener(SearchTextWatcher(this))

        runDelayed(2000L, LibraryFocusAction(this))
    }

    private fun updateSearchQuery() {
        // For example "  rock " is sent as "rock", and a null query is sent as "".
        mainViewModel.searchQueryUpdate.value =
            searchQuery?.trim()?.toString() ?: ""
    }

    /**
     * Clears the text, collapses the field, drops focus and hides the keyboard.
     */
    internal fun clearSearch() {
        etQuery?.setText("")
        expandSearch?.collapse()
        etQuery?.clearFocus()
        etQuery?.let { it.hideKeyboard() }
    }

    private fun refreshTabs() {
        // Skipped when detached, so tab-list edits made while detached are not applied to this
        // adapter.
        val context = context ?: return
        adapter.tabs = loadTabs(context)
        adapter.notifyDataSetChanged()
    }

    internal fun selectTab(position: Int) {
        val count = adapter.count
        // Out-of-range positions do nothing. With eight tabs, position 8 returns before any menu
        // change.
        if (position < 0 || count <= position) {
            return
        }

        setMenuItemsVisible(false,
            R.id.action_search,
            R.id.action_shuffle,
            R.id.action_create_playlist,
            R.id.action_view_list,
            R.id.action_sort,
            R.id.action_download,
            R.id.action_storage,
            R.id.action_reload,
            R.id.action_gift_box,
            R.id.action_redeem)

        // The match uses the id createTab put on each NamedItem, so tabs are recognised by
        // resource id, not by position.
        when (adapter.tabs[position].id) {
            R.string.library_tab_home -> {
                setMenuItemsVisible(true, R.id.action_sort)

                // On home, gift box and redeem appear only if the ad source is available and the
                // config list is non-empty. In that case sort moves to the overflow with the home
                // title; otherwise sort is pinned to the toolbar.
                with(rewardAdManager.get()) {
                    // Gift box and redeem only show when reward ads are available and configured
                    if (adManager.adSourceState().get()
                                .isAvailable()
                        && !AppConfigManager
                                .currentOrDefault()
                                .rwdBis.isNullOrEmpty()) {
                            setMenuItemsVisible(true, R.id.action_gift_box)
                            setMenuItemsVisible(true, R.id.action_redeem)
                            animateGiftBox()
                            toolbar
                                ?.menu?.findItem(R.id.action_sort)
                                ?.let { menu ->
                                    menu.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                                    menu.setTitle(R.string.action_sort_home_list)
                                }
                    } else toolbar
                            ?.menu?.findItem(R.id.action_sort)
                            ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
            }

            R.string.library_tab_songs ->
                setMenuItemsVisible(true,
                    R.id.action_shuffle,
                    R.id.action_search,
                    R.id.action_reload)

            // Playlist and folder tabs pin sort to the toolbar and give it their own titles,
            // undoing home's overflow setting.
            R.string.library_tab_playlist -> {
                setMenuItemsVisible(true,
                    R.id.action_create_playlist,
                    R.id.action_search,
                    R.id.action_sort)

                toolbar
                    ?.menu?.findItem(R.id.action_sort)
                    ?.let { menu ->
                        menu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        menu.setTitle(R.string.title_playlist_sort)
                    }
            }

            R.string.library_tab_albums -> {
                setMenuItemsVisible(true,
                    R.id.action_view_list,
                    R.id.action_search)
            }

            R.string.library_tab_artists,
                R.string.library_tab_genres -> {
                setMenuItemsVisible(true,
                    R.id.action_search)
            }

            R.string.library_tab_folders -> {
                setMenuItemsVisible(true,
                    R.id.action_search,
                    R.id.action_sort)

                toolbar
                    ?.menu?.findItem(R.id.action_sort)
                    ?.let { menu ->
                        menu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        menu.setTitle(R.string.title_folders_sort)
                    }
            }

            R.string.library_tab_cloud -> {
                setMenuItemsVisible(true,
                    R.id.action_download)
            }
        }

        // Listeners run after the menu is set, so they can change it further for their own page.
        tabListeners.forEach {
            it.onItemSelected(position)
        }
    }

    /**
     * repeatCount = 3 plays the animation four times in all. It is skipped when detached or once
     * the reward limit is reached.
     */
    internal fun animateGiftBox() {
        if (activity == null) {
            return
        }

        rewardAdManager.get().also { manager ->
            if (manager.isLimitReached().not()) {
                toolbar
                    ?.menu?.findItem(R.id.action_gift_box)
                    ?.actionView
                    ?.findViewById<LottieAnimationView>(R.id.lottieGiftBox)
                    ?.apply {
                        repeatCount = 3
                        playAnimation()
                    }
            }
        }
    }

    private fun claimGiftBox() {
        rewardAdManager.get().also { manager ->
            if (manager.reward.firstUsedAt == 0L) {
                activity?.let { manager.showInfo(it, ReloadAction(this)) }
            } else {
                showRewardedAd()
            }
        }
    }

    fun addTabListener(listener: TabListener) {
        // indexOf compares with equals, so adding an equal listener again does nothing.
        if (tabListeners.indexOf(listener) == -1) {
            tabListeners.add(listener)
        }
    }

    fun removeTabListener(listener: TabListener) {
        tabListeners.remove(listener)
    }

    /**
     * Missing items are skipped, and items already in the requested state are left alone. The
     * toolbar getter throws if the view is gone.
     */
    private fun setMenuItemsVisible(isVisible: Boolean, vararg ids: Int) {
        ids.forEach {
            toolbar
                .menu.findItem(it).also { item ->
                if (item != null && item.isVisible != isVisible) {
                    item.isVisible = isVisible
                }
            }
        }
    }

    private fun setScanningExpanded(isExpanded: Boolean) {
        expandScanning?.also { layout ->
            if (isExpanded) {
                layout.expand(true)
            } else {
                layout.collapse()
            }
        }
    }

    // A view of fragment_library by id (ClearQueryClickListener reads etQuery through it).
    fun getCachedView(id: Int): View? = findCachedViewById(id)

    // ViewPager's page callback: the menu for the new page is set up once the page change is
    // handled.
    internal fun selectTabDeferred(position: Int) {
        // Posting defers the menu update until the current page-change callback has returned.
        handler.post { selectTab(position) }
    }

    // Re-sends the current query when the library page becomes the visible main page.
    internal fun runSearch() = updateSearchQuery()

    // The gift-box info dialog's "open gift box" button (ReloadAction) shows the rewarded ad.
    internal fun reload() = showRewardedAd()

    /**
     * Does nothing when detached, and passes no callback to requestReward.
     */
    internal fun showRewardedAd() {
        val activity = activity ?: return

        rewardAdManager.get().requestReward(activity, null)
    }
}

// The views of fragment_library.
private val LibraryFragment.toolbar: Toolbar get() = requireView().requireViewById(R.id.toolbar)
/**
 * Each getter looks the view up again on every access. The nullable ones return null without a
 * view, while the requireView ones throw IllegalStateException, and requireViewById throws if the
 * id is missing.
 */
private val LibraryFragment.expandSearch: ExpandableLayout? get() = view?.findViewById(R.id.expandSearch)
private val LibraryFragment.expandScanning: ExpandableLayout? get() = view?.findViewById(R.id.expandScanning)
private val LibraryFragment.etQuery: EditText get() = requireView().requireViewById(R.id.etQuery)
private val LibraryFragment.viewPager: SwipeableViewPager get() = requireView().requireViewById(R.id.viewPager)
private val LibraryFragment.tabLayout: TabLayout get() = requireView().requireViewById(R.id.tabLayout)
private val LibraryFragment.btnCancel: View get() = requireView().requireViewById(R.id.btnCancel)
private val LibraryFragment.ibClear: View get() = requireView().requireViewById(R.id.ibClear)

// Runs when the reward ad queue finished preloading; the optional callback learns whether an ad is
// now ready (kind 12 of the app's task lambdas).
class AdQueueTask(val kind: Int, val runner: AdQueueRunner, val callback: ((Boolean) -> Unit)?) : () -> Unit {
    // Reports whether the runner holds an ad at the moment the task runs. kind is not read here.
    override fun invoke() {
        callback?.invoke(runner.hasAds())
    }
}
