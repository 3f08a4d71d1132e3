/*
 * Shows the player as a ViewPager2 of song pages and keeps the page on screen in step with the
 * track that MusicPlayerHelper plays. A swipe that settles on another page plays that page's index
 * after a short delay. Player and queue events post SyncPagerTask, PeriodicSyncTask or
 * ScrollToPlayingTask to move the pager back to the playing index. All deferred work runs on one
 * Handler, and each task is removed before it is posted again, so a burst of events leads to a
 * single run. The fragment also builds the options sheet and the scan, cast, equalizer, sleep
 * timer and speed dialogs, whose click objects call back through the companion's static entry
 * points.
 */
package app.player.pager

import core.utils.dpToPx
import app.util.showAlertDialog
import app.util.showToast
import app.util.toLinkedMap
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieDrawable
import app.equalizer.Settings
import app.cast.player.PlaybackState
import app.cast.player.PlayerListener
import com.code.app.playback.PlayerManager
import com.code.app.playback.SleepTimer
import com.code.app.playback.SleepTimerListener
import com.code.app.playback.SleepTimerTask
import app.promotion.DisplayUtils
import app.view.base.BaseFragment
import com.code.app.view.base.BaseItemViewHolder
import app.view.base.Navigator
import com.code.app.view.custom.ThemeableMediaRouteActionProvider
import com.code.app.view.helper.ViewPaddingHelper
import com.code.app.view.main.MainActivity
import app.view.main.tabs.MainTab
import com.code.app.view.main.MainViewModel
import app.player.pager.PlayerPagerMarker
import com.code.app.view.main.menu.MainEventListener
import app.ui.theme.ThemeFragment
import com.code.app.view.main.utils.MediaManager
import app.factory.core.MediaUpdateType
import com.code.app.view.main.utils.MediaUtils
import com.code.app.factory.core.MusicPlayerHelper
import com.code.app.view.settings.SettingsFragment
import com.code.domain.app.model.EqualizerSettings
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.ThemeColor
import app.util.TimeFormat
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.gms.cast.framework.CastButtonFactory
import unnamed.ViewClickHandler
import unnamed.SwitchViewLambda
import unnamed.SwitchViewFunction
import unnamed.ViewClickHandler3
import android.widget.TextView
import app.cast.player.PlayerListenerAdapter
import app.view.main.tabs.MainTabProvider
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Timber
import java.io.File
import java.util.LinkedList
import java.util.Timer
import javax.inject.Inject
import kotlin.math.abs

/**
 * Acts as the event listener of each attached page and as the target of the companion's static
 * entry points. The set-up in restoreState and the teardown in onDestroy register and remove the
 * same listeners and tasks.
 */
class PlayerPagerFragment : BaseFragment(), PlayerViewListener, PlayerPagerMarker, MainTabProvider {

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var mediaManager: MediaManager

    @Inject
    lateinit var navigator: Navigator

    /**
     * Stays null until restoreState runs initData(Bundle). Every use goes through a safe call, so
     * earlier calls quietly do nothing.
     */
    var adapter: PlayerPagerAdapter? = null

    /**
     * A Handler built with no argument uses the looper of the thread that constructs the fragment,
     * so the posted tasks run on that thread and may touch views.
     */
    val handler = Handler()
    /**
     * Each task is a single instance, so removeCallbacks(task) cancels exactly the post made
     * earlier. A fresh instance per post would escape that cancellation.
     */
    val playCurrentTask = PlayCurrentTask()
    val scrollToPlayingTask = ScrollToPlayingTask()
    val syncPagerTask = SyncPagerTask()
    val periodicSyncTask = PeriodicSyncTask()
    val applySpeedTask = Runnable { applyPlaybackSpeed() }

    companion object {
        /**
         * Reset to 0 in playbackListener whenever the index it hears differs from
         * currentPositionStatic.
         */
        @JvmField
        var playbackPositionStatic: Long = 0

        /**
         * Starts at -1, so the first index that playbackListener hears always counts as new and
         * resets the position.
         */
        @JvmField
        var currentPositionStatic: Int = -1

        /**
         * The speed used when no "playback_speed" value has been saved.
         */
        private const val DEFAULT_SPEED = 1.0f

        /** The lyric timeline offset, shared with the lyric viewer. */
        var playbackPosition: Long
            get() = playbackPositionStatic
            set(value) {
                // The property has no backing field of its own, so the property and the static
                // field always hold the same value.
                playbackPositionStatic = value
            }

        /** The offset each page's lyric view follows. */
        val baseTimelineOffset: Long get() = playbackPositionStatic

        // Entry points for the click handlers, observers and lambdas of the unnamed package
        @JvmStatic fun getViewModel(fragment: PlayerPagerFragment): MainViewModel = fragment.viewModel
        @JvmStatic fun showSleepTimerPicker(fragment: PlayerPagerFragment) = fragment.showSleepTimerDialog()
        @JvmStatic fun showCastButton(fragment: PlayerPagerFragment) = fragment.showCastDialog()
        @JvmStatic fun showEqualizerDialog(fragment: PlayerPagerFragment, data: MediaData) = fragment.showEqualizer(data)
        @JvmStatic fun showSpeedPicker(fragment: PlayerPagerFragment) = fragment.showPlaybackSpeedDialog()
        @JvmStatic fun showScanSheet(fragment: PlayerPagerFragment) = fragment.showScanMediaDialog()
        @JvmStatic fun showSettingsFragment(fragment: PlayerPagerFragment) = fragment.openSettings()
        /** Case 0 of ViewClickHandler3: the options sheet's theme button. */
        @JvmStatic fun showPlaylistPicker(fragment: PlayerPagerFragment) = fragment.openThemes()
        @JvmStatic fun startSleepTimer(fragment: PlayerPagerFragment, duration: Long) = fragment.startSleepTimer(duration)
        @JvmStatic fun cancelSleepTimer(fragment: PlayerPagerFragment) = fragment.cancelSleepTimer()
        /**
         * The remaining value goes through onSleepTimerTick, which hides the badge at 1 or less.
         */
        @JvmStatic fun updateSleepCountdown(fragment: PlayerPagerFragment, remaining: Long) = fragment.onSleepTimerTick(remaining)

        /** Applies the saved "player_skin" to the pager's pages (the skin picker calls it). */
        @JvmStatic fun reloadPlayerSkin(pager: ViewPager2) {
            // Returns without effect when the pager has no adapter yet or has an adapter of
            // another type.
            val adapter = pager.adapter as? PlayerPagerAdapter ?: return
            // The saved number is used as an index into getPlayerSkins(), with 0 when nothing has
            // been saved.
            val skin = androidx.preference.PreferenceManager.getDefaultSharedPreferences(pager.context)
                .getInt("player_skin", 0)
            // In this fragment the adapter's viewCache is the same object as the fragment's own
            // viewCache, because initData assigns it.
            adapter.viewCache?.value = MediaUtils.getPlayerSkins()[skin]
        }

        /**
         * The cast is unchecked, so a pair of other types fails only later, where its parts are
         * used in onMediaUpdated.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun updateMediaItems(fragment: PlayerPagerFragment, update: Pair<*, *>) =
            fragment.onMediaUpdated(update as Pair<List<MediaData>, MediaUpdateType>)
    }

    /**
     * Read from preferences in readArguments. applyPlaybackSpeed pushes it to the player and
     * stores it only when it differs from the player's speed.
     */
    var playbackSpeed: Float = DEFAULT_SPEED

    /**
     * Holds the pages now attached to the window. The adapter adds a page on attach, with a
     * contains check against duplicates, and removes it on detach; onDestroy clears the list.
     * Position changes, pause and play-state refreshes are sent to each page in it.
     */
    @JvmField
    val playerViews = LinkedList<PlayerPage>()

    /**
     * Holds the chosen player skin and is shared with the adapter. loadPlayerSkin and
     * reloadPlayerSkin both write into it.
     */
    val viewCache = PlayerPagerViewCache()

    /**
     * Scoped to the activity, so it is shared with other fragments of the same activity. Reading
     * it before the fragment is attached throws, because of the activity!! dereference.
     */
    val viewModel: MainViewModel by lazy {
        ViewModelProvider(activity!!, viewModelFactory).get(MainViewModel::class.java)
    }

    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            // State 0 is the idle state of ViewPager2. When a swipe settles on a page other than
            // the playing one, the page plays after 500 ms. Any new drag cancels that pending play
            // and any pending scroll back, so the automatic scroll never fights the user. Example:
            // track 3 plays and the user lets go on page 4, so playAt(4) runs after 500 ms unless
            // a new drag starts first.
            if (state == 0) {
                if (playerPager.currentItem != MusicPlayerHelper.getCurrentIndex()) {
                    handler.removeCallbacks(playCurrentTask)
                    handler.postDelayed(playCurrentTask, 500)
                }
            } else {
                handler.removeCallbacks(playCurrentTask)
                handler.removeCallbacks(scrollToPlayingTask)
            }
        }

        override fun onPageSelected(position: Int) {
            // Each attached page learns the newly selected position.
            playerViews.forEach { it.onPositionChanged(position) }
        }
    }

    val playbackListener = object : PlayerListenerAdapter() {
        // Every call pushes the pager sync 500 ms further away, so several quick calls move the
        // pager only once.
        override fun onVideoSizeChanged(previous: Int, current: Int) {
            handler.removeCallbacks(syncPagerTask)
            handler.postDelayed(syncPagerTask, 500)
            // A new track index resets the remembered playback position
            if (currentPositionStatic != current) {
                currentPositionStatic = current
                playbackPositionStatic = 0L
            }
        }

        override fun onStateChanged(state: PlaybackState) {
            // When playback starts, togglePlayPause either scrolls to the playing page or
            // refreshes the pages' play state.
            if (state == PlaybackState.PLAYING) {
                togglePlayPause()
            }
        }

        override fun onEnded() {
            // Cancels any pending pager sync and queue refresh, then reloads the queue right away.
            handler.removeCallbacks(syncPagerTask)
            handler.removeCallbacks(periodicSyncTask)
            reloadQueue()
        }

        override val playWhenReady: Boolean get() = false
    }

    /**
     * Holds a strong reference to this fragment. It stays in the player's sleepTimerListeners
     * until onDestroy removes it.
     */
    val sleepTimerListener = SleepTickTask(this)

    /**
     * Relies entirely on the interface's default members. readArguments installs it as the
     * activity's eventListener.
     */
    val playerEventListener = object : MainEventListener {}

    /**
     * Only the show-lyric key rebinds the pages; notifyDataSetChanged runs convert again, which
     * binds the view model only while that key is true. Once the fragment is detached, context is
     * null and no key matches.
     */
    val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == context?.getString(R.string.pref_key_playback_show_lyric)) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun getTab(): MainTab = MainTab.PLAYER

    override fun getLayoutId(): Int = R.layout.fragment_player_pager

    /**
     * Touches playerPager and sleepAnimContainer, so it can only run once the view exists.
     * restoreState calls it.
     */
    fun initData(savedInstanceState: Bundle?) {
        // Loads the skin into viewCache before the adapter receives that cache.
        loadPlayerSkin()

        val adapterInstance = object : PlayerPagerAdapter(
            this@PlayerPagerFragment,
            R.layout.layout_player_view_1
        ) {
            // Binds the view model only when the item view is already attached and lyrics are on,
            // with true as the default. A view that is not yet attached gets bound in
            // onViewAttachedToWindow instead.
            override fun convert(helper: BaseItemViewHolder?, item: MediaData) {
                super.convert(helper, item)
                if (helper != null) {
                    val itemView = helper.itemView
                    if (itemView != null && itemView.isAttachedToWindow &&
                        preferences.getBoolean(
                            getString(R.string.pref_key_playback_show_lyric), true
                        )
                    ) {
                        val playerView =
                            helper.getView<View>(R.id.playerView) as? PlayerPageView
                        playerView?.bindViewModel(viewModel)
                    }
                }
            }

            // Makes the fragment the page's event listener and adds the page to playerViews once.
            // A holder that attaches again is not added a second time. The view model is bound
            // here too when lyrics are on.
            override fun onViewAttachedToWindow(holder: BaseItemViewHolder) {
                super.onViewAttachedToWindow(holder)
                val playerView = holder.getView<View>(R.id.playerView) as? PlayerPageView
                if (playerView != null) {
                    playerView.setEventListener(this@PlayerPagerFragment)
                    if (playerView is PlayerPage && !playerViews.contains(playerView)) {
                        playerViews.add(playerView)
                    }
                    if (preferences.getBoolean(
                            getString(R.string.pref_key_playback_show_lyric), true
                        )
                    ) {
                        playerView.bindViewModel(viewModel)
                    }
                }
            }

            // Clears the page's listener and drops every equal entry, so fan-outs skip pages that
            // are off screen.
            override fun onViewDetachedFromWindow(holder: BaseItemViewHolder) {
                val playerView = holder.getView<View>(R.id.playerView) as? PlayerPageView
                if (playerView != null) {
                    playerView.setEventListener(null)
                    playerViews.removeAll { it == playerView }
                }
            }
        }

        this.adapter = adapterInstance
        adapterInstance.viewCache = viewCache
        // RecyclerView.Adapter throws if stable ids are switched on after observers exist, so this
        // call must come before the adapter is set on the pager.
        adapterInstance.setHasStableIds(true)

        playerPager.adapter = adapter
        playerPager.registerOnPageChangeCallback(pageChangeListener)

        val transformer = ParallaxPageTransformer()
        // Each view id gets its own factor in the page transformer. Both backgrounds share 0.3,
        // and the thumb and state containers sit just above and just below 1.
        transformer.addParallax(R.id.playerContent, 0.0f)
        transformer.addParallax(R.id.ivBackground, 0.3f)
        transformer.addParallax(R.id.ivBackground2, 0.3f)
        transformer.addParallax(R.id.thumbContainer, 1.01f)
        transformer.addParallax(R.id.stateContainer, 0.99f)
        playerPager.setPageTransformer(transformer)

        MusicPlayerHelper.mediaPlayer.addListener(playbackListener)
        val player = MusicPlayerHelper.mediaPlayer
        // The contains check stops a repeated set-up from adding the sleep listener twice, which
        // would double every tick.
        if (!player.sleepTimerListeners.contains(sleepTimerListener)) {
            player.sleepTimerListeners.add(sleepTimerListener)
        }

        sleepAnimContainer.setOnClickListener(SleepTimerClickListener(this))
    }

    override fun setupViews() {
        // Each observer is tied to this fragment's lifecycle, so none of them fires after the
        // fragment is destroyed.
        viewModel.favoriteUpdate.observe(this, PlayerPagerObserver(0, this))
        MusicPlayerHelper.mediaUpdate.observe(this, PlayerPagerObserver(1, this))
        MediaUtils.themeColorChanged.observe(this, Observer<ThemeColor> {
            adapter?.notifyDataSetChanged()
        })
        // Hands the new queue to mediaManager first, then restarts the delayed queue reload.
        MusicPlayerHelper.queueUpdate.observe(this, Observer<List<MediaData>> { list ->
            mediaManager.updateQueue(viewModel, list)
            refreshPlayerPage()
        })
        MusicPlayerHelper.fileUpdate.observe(this, Observer<List<String>> { list ->
            if (list != null && list.isNotEmpty()) {
                onFilesUpdated(list)
            }
        })
    }

    fun loadData() {
        // Only schedules the delayed reload. Nothing is loaded synchronously.
        refreshPlayerPage()
    }

    /**
     * Reverses the set-up. Removing the four pending tasks keeps any of them from running against
     * a view that is gone. playerPager yields null once the view is gone, and the safe call covers
     * that.
     */
    override fun onDestroy() {
        mediaManager.destroy()
        playerPager?.unregisterOnPageChangeCallback(pageChangeListener)
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        playerViews.clear()
        handler.removeCallbacks(playCurrentTask)
        handler.removeCallbacks(periodicSyncTask)
        handler.removeCallbacks(syncPagerTask)
        handler.removeCallbacks(scrollToPlayingTask)
        MusicPlayerHelper.mediaPlayer.removeListener(playbackListener)
        val player = MusicPlayerHelper.mediaPlayer
        player.sleepTimerListeners.removeAll { it == sleepTimerListener }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Each attached page is paused with the fragment.
        playerViews.forEach { it.onPause() }
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the remaining sleep time, so the badge matches the player when the fragment
        // comes back.
        if (MusicPlayerHelper.mediaPlayer.getSleepRemaining() > 0L) {
            showSleepAnimation()
        } else {
            hideSleepAnimation()
        }

        MusicPlayerHelper.mediaPlayer.addListener(playbackListener)
        togglePlayPause()
        // Each attached page refreshes its play state and has its own playback listener added to
        // the player again.
        playerViews.forEach { pv ->
            pv.refreshPlayState()
            MusicPlayerHelper.mediaPlayer.addListener(pv.playbackListener)
        }
    }

    override fun readArguments(arguments: Bundle?) {
        (activity?.let { it as MainActivity })?.eventListener = playerEventListener
        // Registered here and unregistered in onDestroy.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
        playbackSpeed = preferences.getFloat("playback_speed", DEFAULT_SPEED)
    }

    /**
     * Both buttons share one ScanMediaPrompt; case 0 of SwitchViewFunction is "scan all" and case
     * 1 is "new files only". Nothing happens without an activity.
     */
    fun showScanMediaDialog() {
        val activity = activity ?: return
        val prompt = ScanMediaPrompt(this, activity)
        val sheetView = MediaUtils.createSheetView(activity)
        sheetView.addTitleRes(R.string.action_scan_media)
        sheetView.addButtonRes(
            R.string.action_scan_media_all,
            R.drawable.ic_sd_card_black_24dp,
            listener = SwitchViewFunction(0, prompt)
        )
        sheetView.addButtonRes(
            R.string.action_scan_media_new_only,
            R.drawable.ic_search_black_24dp,
            listener = SwitchViewFunction(1, prompt)
        )
        sheetView.setTextSize(16.0f)
        sheetView.show(null)
    }

    /**
     * Runs in lifecycleScope, so the reload is cancelled when the fragment's lifecycle is
     * destroyed.
     */
    fun reloadQueue(): Job = lifecycleScope.launch(block = ReloadQueueTask(this))

    /**
     * Takes 1.0 as the current speed when there is no player or no playback parameters. Only a
     * difference changes anything. Example: the field is 1.5 and the player runs at 1.0, so the
     * player is set to 1.5 and 1.5 is saved. A field of 1.0 with no player does nothing.
     */
    fun applyPlaybackSpeed() {
        val currentSpeed =
            MusicPlayerHelper.mediaPlayer.exoPlayer?.playbackParameters?.speed ?: 1.0f
        if (currentSpeed != playbackSpeed) {
            MusicPlayerHelper.mediaPlayer.setPlaybackSpeed(playbackSpeed)
            preferences.edit().putFloat("playback_speed", playbackSpeed).apply()
        }
    }

    /**
     * Cancels and forgets any running timer first, so only one SleepTimer ticks at a time. The new
     * timer shares the player's listener list, so this fragment's SleepTickTask hears its ticks. A
     * java.util.Timer then fires every 1000 ms, starting at once.
     */
    fun startSleepTimer(duration: Long) {
        val player = MusicPlayerHelper.mediaPlayer
        player.sleepTimer?.cancel()
        player.sleepTimer = null
        val sleepTimer = SleepTimer(player, Handler(), duration, player.sleepTimerListeners)
        player.sleepTimer = sleepTimer
        if (sleepTimer.timer == null) {
            val timer = Timer()
            sleepTimer.timer = timer
            // Set before the first tick, which runs right away on the timer's thread.
            sleepTimer.startTime = System.currentTimeMillis()
            timer.scheduleAtFixedRate(SleepTimerTask(sleepTimer), 0L, 1000L)
        }
    }

    /**
     * Cancels the current timer and forgets it. The sleep badge is left as it is.
     */
    fun cancelSleepTimer() {
        val player = MusicPlayerHelper.mediaPlayer
        player.sleepTimer?.cancel()
        player.sleepTimer = null
    }

    /**
     * Builds SettingsFragment through the fragment factory with empty arguments and adds it over
     * the main content. Returns without effect when there is no activity.
     */
    fun openSettings() {
        val fragmentManager = activity?.supportFragmentManager ?: return
        val classLoader = Fragment::class.java.classLoader!!
        val fragment = fragmentManager.fragmentFactory
            .instantiate(classLoader, SettingsFragment::class.java.name)
        fragment.arguments = Bundle()
        navigator.addFragment(fragmentManager, fragment, R.id.mainContentOver)
    }

    /**
     * Works like openSettings, but opens ThemeFragment.
     */
    fun openThemes() {
        val fragmentManager = activity?.supportFragmentManager ?: return
        val classLoader = Fragment::class.java.classLoader!!
        val fragment = fragmentManager.fragmentFactory
            .instantiate(classLoader, ThemeFragment::class.java.name)
        fragment.arguments = Bundle()
        navigator.addFragment(fragmentManager, fragment, R.id.mainContentOver)
    }

    /**
     * Turns casting on and prepares it before the dialog is built. The route button is wired up
     * after the dialog is shown, then tinted and sized to 40 dp and centred inside a frame with 20
     * dp padding.
     */
    fun showCastDialog() {
        val context = context ?: return
        PlayerManager.castEnabled = true
        PlayerManager.getInstance(context).prepareCast()
        val layout = FrameLayout(context)
        val castButton = CastButton(context)
        layout.addView(castButton)
        context.showAlertDialog(configure = CastDialogContent(layout, context))
        CastButtonFactory.setUpMediaRouteButton(context, castButton)
        val buttonSize = dpToPx(40)
        castButton.setDrawable(
            ThemeableMediaRouteActionProvider.tintRemoteIndicator(
                context, castButton, R.color.colorYellow, buttonSize
            )
        )
        val buttonParams = FrameLayout.LayoutParams(buttonSize, buttonSize)
        buttonParams.gravity = Gravity.CENTER
        castButton.layoutParams = buttonParams
        layout.background = ContextCompat.getDrawable(context, R.drawable.bg_cast_btn)
        val padding = dpToPx(20)
        layout.setPadding(padding, padding, padding, padding)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        layout.layoutParams = layoutParams
    }

    /**
     * An audio session id of 0 is treated as having no usable session, and only a toast shows.
     */
    fun showEqualizer(data: MediaData) {
        val fragmentManager = fragmentManager ?: return
        if (MusicPlayerHelper.mediaPlayer.audioSessionId == 0) {
            activity?.showToast(R.string.error_audio_session_id)
        } else {
            val classLoader = Fragment::class.java.classLoader!!
            val fragment = fragmentManager.fragmentFactory
                .instantiate(classLoader, EqualizerSettingsDialog::class.java.name)
            fragment.arguments = Bundle()
            val dialog = fragment as EqualizerSettingsDialog
            // show only commits a fragment transaction, so the two listeners set after it are in
            // place before the dialog creates its views. Saving for all songs goes to
            // EqualizerSaveHandler; saving for this song goes to case 1 of ViewClickHandler with
            // the chosen settings.
            dialog.show(fragmentManager, "equalizer")
            dialog.onSaveListener = EqualizerSaveHandler(this, data)
            dialog.onSaveForSongListener = { button, settings -> ViewClickHandler(1, this, data, settings).invoke(button) }
        }
    }

    fun showSleepTimerDialog() {
        val context = context ?: return
        // Picker values 0 to 9 pick these labels, so maxValue 9 must stay at the array size minus
        // one; NumberPicker rejects displayed values shorter than its range. Example: value 4
        // shows "30".
        val minutes = arrayOf("5", "10", "15", "20", "30", "45", "60", "90", "120", "180")
        val layout = FrameLayout(context)
        val picker = LayoutInflater.from(context)
            .inflate(R.layout.layout_number_picker, layout, false) as NumberPicker
        picker.maxValue = 9
        picker.minValue = 0
        picker.displayedValues = minutes
        layout.addView(picker)
        activity?.showAlertDialog(configure = SleepTimerPickerContent(this, layout, minutes, picker))
    }

    fun showPlaybackSpeedDialog() {
        val context = context ?: return
        // Index 3 (1.0) is labelled with the localised "normal" title. The picker starts at the
        // saved speed, for example 1.5 gives index 5. The match uses exact float equality, which
        // holds for speeds that were taken from this same array.
        val speeds = arrayOf(0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)
        val titles = arrayOf(
            "0.25",
            "0.5",
            "0.75",
            getString(R.string.title_normal),
            "1.25",
            "1.5",
            "1.75",
            "2"
        )
        val layout = FrameLayout(context)
        val picker = LayoutInflater.from(context)
            .inflate(R.layout.layout_number_picker, layout, false) as NumberPicker
        picker.maxValue = 7
        picker.minValue = 0
        picker.displayedValues = titles
        picker.value = speeds.indexOf(preferences.getFloat("playback_speed", 1.0f))
        picker.setOnScrollListener(PlaybackSpeedPickerListener(this, speeds, titles, picker))
        layout.addView(picker)
        activity?.showAlertDialog(configure = PlaybackSpeedDialogContent(layout))
    }

    fun onFilesUpdated(paths: List<String>) {
        // Keeps only the bare file name. Example: "/music/a.mp3" becomes "a".
        val names = paths.map { File(it).nameWithoutExtension }
        val map = toLinkedMap(names, FileKeySelector)
        adapter?.updateItems(FileNameRefreshAction(this, map))
    }

    /**
     * Handles only UPDATED. It indexes the new items by URL and replaces each adapter item whose
     * URL appears there. Items with no match keep their old data.
     */
    fun onMediaUpdated(update: Pair<List<MediaData>, MediaUpdateType>) {
        if (update.second == MediaUpdateType.UPDATED) {
            val map = toLinkedMap(update.first, UrlSelector)
            val itemCount = adapter?.itemCount ?: 0
            for (i in 0 until itemCount) {
                val data = adapter?.getItem(i) ?: continue
                val updated = map[data.url] ?: continue
                adapter?.setData(i, updated)
            }
        }
    }

    fun onSleepTimerTick(remaining: Long) {
        // A remaining value of 1 or less hides the badge instead of showing a countdown.
        if (remaining <= 1L) {
            hideSleepAnimation()
        } else {
            tvTime.text = TimeFormat.formatRemaining(remaining)
        }
    }

    fun saveEqualizerSettings(settings: EqualizerSettings) {
        // Runs in lifecycleScope, so the save stops if the fragment is destroyed first.
        lifecycleScope.launch(block = SaveEqualizerTask(this, settings))
    }

    fun showSleepAnimation() {
        sleepAnimContainer.visibility = View.VISIBLE
        tvTime.text = TimeFormat.formatDuration(MusicPlayerHelper.mediaPlayer.getSleepRemaining())
        val lottie = lottieSleep
        lottie.setAnimation(R.raw.night)
        // With the playing animation on, frames up to 180 loop forever. With it off, the animation
        // plays once up to frame 5.
        if (MediaUtils.isPlayingAnimationEnabled(requireContext())) {
            lottie.repeatCount = LottieDrawable.INFINITE
            lottie.setMaxFrame(180)
        } else {
            lottie.repeatCount = 0
            lottie.setMaxFrame(5)
        }
        lottie.playAnimation()
        // Pads the container by the navigation bar height, so the badge is not drawn under the
        // bar.
        ViewPaddingHelper.applyPadding(
            sleepAnimContainer,
            DisplayUtils.getNavigationBarHeight(requireContext())
        )
    }

    fun hideSleepAnimation() {
        // Stops the animation before the container is hidden.
        lottieSleep.cancelAnimation()
        lottieSleep.clearAnimation()
        sleepAnimContainer.visibility = View.GONE
    }

    /**
     * A page counts only if its position matches and its global visible rectangle has the child's
     * full size, that is, the page is wholly on screen. Example: a 1080 px wide page with 540 px
     * showing gives false.
     */
    fun isPlayerPageVisible(position: Int): Boolean {
        val childCount = playerPager?.childCount ?: 0
        for (i in 0 until childCount) {
            val child = playerPager?.getChildAt(i)
            val hitRect = Rect()
            child?.getGlobalVisibleRect(hitRect)
            val playerView = child?.findViewById<View>(R.id.playerView) as? PlayerPageView
            val pagePosition = playerView?.position
            if (pagePosition != null && pagePosition == position && child != null &&
                child.height == hitRect.height() &&
                child.width == hitRect.width()
            ) {
                return true
            }
        }
        return false
    }

    override fun showMediaOptions(
        playerView: PlayerPageView,
        mediaData: MediaData,
        position: Int,
        motionEvent: MotionEvent?
    ) {
        // The item is looked up by position in the adapter, not taken from the mediaData argument.
        // An item whose id is Int.MIN_VALUE gets only the settings section below.
        val item = adapter?.getItem(position) ?: return
        val activity = activity ?: return
        val sheetView = MediaUtils.createSheetView(activity)
        if (item.id != Int.MIN_VALUE) {
            sheetView.addText(item.title, maxLines = 1)
            sheetView.addDividerRes(
                R.string.message_music_options,
                textColor = R.color.colorWhite25
            )

            val castLayout = LayoutInflater.from(activity)
                .inflate(R.layout.layout_music_toggle_button, sheetView, false)
            castLayout.ivAction.setImageResource(R.drawable.ic_cast_black_24dp)
            sheetView.addClickableView(castLayout, ViewClickHandler(3, this, item, activity))

            val prefKey = getString(R.string.pref_key_playback_show_lyric)
            val lyricLayout = LayoutInflater.from(activity)
                .inflate(R.layout.layout_music_toggle_button, sheetView, false)
            // The lyric toggle shows full opacity while lyrics are on and 0.3 while they are off.
            lyricLayout.alpha = if (preferences.getBoolean(prefKey, true)) 1.0f else 0.3f
            lyricLayout.ivAction.setImageResource(R.drawable.ic_closed_caption_black_24dp)
            sheetView.addClickableView(
                lyricLayout,
                SwitchViewLambda(2, prefKey, lyricLayout, this, item, activity)
            )

            // The download button appears only for cloud files, and removal of the song's
            // equalizer only when the song has its own settings.
            if (item.isCloudFile) {
                sheetView.addButtonRes(
                    R.string.action_download,
                    R.drawable.ic_file_download_black_24dp,
                    listener = ViewClickHandler(4, this, item, activity)
                )
            }
            sheetView.addButtonRes(
                R.string.action_add_to_playlist,
                R.drawable.ic_playlist_add_black_24dp,
                listener = ViewClickHandler(5, this, item, activity)
            )
            sheetView.addButtonRes(
                R.string.action_edit,
                R.drawable.ic_mode_edit_black_24dp,
                listener = ViewClickHandler(6, this, item, activity)
            )
            sheetView.addButtonRes(
                R.string.action_edit_lyrics,
                R.drawable.ic_closed_caption_black_24dp,
                listener = ViewClickHandler(7, this, item, activity)
            )
            if (item.equalizerSettings != null) {
                sheetView.addButtonRes(
                    R.string.action_remove_song_equalizer,
                    R.drawable.ic_remove_circle_outline_black_24dp,
                    listener = ViewClickHandler(8, this, item, activity)
                )
            }
            sheetView.addDividerRes(
                R.string.message_player_view_options,
                textColor = R.color.colorWhite25
            )

            // The equalizer title shows the active preset, 0 being the custom one
            val equalizerTitle = try {
                if (Settings.equalizer != null && Settings.isEqualizerEnabled) {
                    val equalizer = Settings.equalizer!!
                    // The extra slot counts the custom preset at 0, so a position p above 0 maps
                    // to equalizer preset p minus 1. Example: with 5 presets the count is 6, and p
                    // = 3 shows getPresetName(2). A position out of range gives the plain title.
                    val presetCount = equalizer.numberOfPresets + 1
                    val preset = Settings.presetPosition
                    if (preset >= 0 && presetCount > preset) {
                        val presetName = if (Settings.presetPosition == 0) {
                            "Custom"
                        } else {
                            Settings.equalizer?.getPresetName((Settings.presetPosition - 1).toShort())
                                ?: ""
                        }
                        getString(R.string.action_equalizer, "($presetName)")
                    } else {
                        getString(R.string.action_equalizer, "")
                    }
                } else {
                    getString(R.string.action_equalizer, "")
                }
            } catch (e: Throwable) {
                getString(R.string.action_equalizer, "")
            }
            sheetView.addButton(
                equalizerTitle,
                R.drawable.ic_tuner,
                listener = ViewClickHandler(9, this, item, activity)
            )

            val speed = preferences.getFloat("playback_speed", 1.0f)
            // Example: 1.0 shows "(Normal)" in the device's language, and 1.25 shows "(1.25)".
            val speedTitle = activity.getString(R.string.title_playback_speed) +
                if (speed == 1.0f) {
                    " (" + requireContext().getString(R.string.title_normal) + ")"
                } else {
                    " ($speed)"
                }
            sheetView.addButton(
                speedTitle,
                R.drawable.ic_playback_speed,
                listener = ViewClickHandler(10, this, item, activity)
            )

            // While a timer runs, the title shows the time left instead of the plain action.
            val sleepTitle = if (MusicPlayerHelper.mediaPlayer.getSleepRemaining() <= 0L) {
                getString(R.string.action_sleep_timer)
            } else {
                getString(
                    R.string.message_sleep_in,
                    TimeFormat.formatRemaining(MusicPlayerHelper.mediaPlayer.getSleepRemaining())
                )
            }
            sheetView.addButton(
                sleepTitle,
                R.drawable.ic_night_moon_24px,
                listener = ViewClickHandler(2, this, item, activity)
            )
        }
        // This section is added for every item, including one whose id is Int.MIN_VALUE.
        sheetView.addDividerRes(
            R.string.action_settings,
            textColor = R.color.colorWhite25
        )
        val themeColor = MediaUtils.getThemeColor(activity)
        // A theme equal to a default ThemeColor shows no name.
        val themeTitle = if (themeColor == ThemeColor()) {
            getString(R.string.action_default_theme, "")
        } else {
            getString(R.string.action_default_theme, "(" + themeColor.name + ")")
        }
        sheetView.addButton(
            themeTitle,
            R.drawable.ic_brush_black_24dp,
            listener = { ViewClickHandler3(0, this).invoke(it) }
        )
        sheetView.addButtonRes(
            R.string.action_scan_media,
            R.drawable.ic_sd_card_black_24dp,
            listener = { ViewClickHandler3(1, this).invoke(it) }
        )
        sheetView.addButtonRes(
            R.string.title_settings,
            R.drawable.ic_settings_20px,
            listener = { ViewClickHandler3(2, this).invoke(it) }
        )
        sheetView.show(null)
    }

    /**
     * Restarts the 500 ms countdown to reloadQueue and drops any pending pager sync, so a burst of
     * updates leads to one reload.
     */
    fun refreshPlayerPage() {
        handler.removeCallbacks(syncPagerTask)
        handler.removeCallbacks(periodicSyncTask)
        handler.postDelayed(periodicSyncTask, 500)
    }

    fun loadPlayerSkin() {
        val playerLayout = MediaUtils.getPlayerSkins()
        val pref = preferences.getInt("player_skin", 0)
        // The saved number indexes the skin list, with 0 when nothing is saved.
        viewCache.value = playerLayout[pref]
    }

    fun togglePlayPause() {
        val currentIndex = MusicPlayerHelper.getCurrentIndex()
        if (MusicPlayerHelper.isPlaybackActive()) {
            // While playing, if the pager is off the playing page or that page is not wholly
            // visible, a scroll is posted for 300 ms later and the refresh is skipped.
            if (playerPager.currentItem != currentIndex || !isPlayerPageVisible(currentIndex)) {
                handler.postDelayed(scrollToPlayingTask, 300)
                return
            }
        }
        playerViews.forEach { it.refreshPlayState() }
    }

    inner class PeriodicSyncTask : Runnable {
        override fun run() {
            // Does nothing once the fragment is detached.
            if (context != null) {
                reloadQueue()
            }
        }
    }

    inner class SyncPagerTask : Runnable {
        override fun run() {
            try {
                if (context != null) {
                    val currentIndex = MusicPlayerHelper.getCurrentIndex()
                    val itemCount = adapter?.itemCount ?: 0
                    // Ignores an index outside the adapter's items, such as -1 for an empty queue.
                    if (currentIndex >= 0 && itemCount > currentIndex) {
                        if (currentIndex != playerPager.currentItem) {
                            val pager = playerPager
                            // Only animate the jump to a neighbouring page
                            var smoothScroll = false
                            // Example: the pager is on page 2 and the index is 3, so the pager
                            // scrolls smoothly. At index 7 it jumps straight there. When the
                            // fragment is hidden it always jumps.
                            if (isVisible && abs(currentIndex - playerPager.currentItem) < 2) {
                                smoothScroll = true
                            }
                            pager.setCurrentItem(currentIndex, smoothScroll)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Errors are logged and not rethrown, so a failed sync never escapes the Handler
                // callback.
                Timber.e(e)
            }
        }
    }

    inner class PlayCurrentTask : Runnable {
        override fun run() {
            // Plays the page the pager shows, but only when attached and when the player reports
            // ready. Otherwise the swipe leaves the track as it is.
            if (context != null && MusicPlayerHelper.mediaPlayer.isReady()) {
                MusicPlayerHelper.playAt(playerPager.currentItem)
            }
        }
    }

    inner class ScrollToPlayingTask : Runnable {
        override fun run() {
            val currentIndex = MusicPlayerHelper.getCurrentIndex()
            val pager = playerPager
            // Checks again when it runs, because the playing index or the pager may have changed
            // during the 300 ms wait.
            if (pager == null || currentIndex != pager.currentItem || !isPlayerPageVisible(currentIndex)) {
                val itemCount = adapter?.itemCount ?: 0
                if (currentIndex >= 0 && itemCount > currentIndex) {
                    playerPager?.setCurrentItem(currentIndex, true)
                }
            }
        }
    }

    // The views of fragment_player_pager, looked up like the synthetic properties they replace
    // (null once the view is gone).
    val playerPager: ViewPager2 get() = viewOf(R.id.playerPager)
    val sleepAnimContainer: View get() = viewOf(R.id.sleepAnimContainer)
    val tvTime: TextView get() = viewOf(R.id.tvTime)
    val lottieSleep: LottieAnimationView get() = viewOf(R.id.lottieSleep)

    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> viewOf(id: Int): T = view?.findViewById<View>(id) as T

    val pagerAdapter: PlayerPagerAdapter? get() = adapter

    // BaseFragment runs initData in onCreate (before the view) and restoreState once the view
    // exists: the skin is read first, the pager is set up with the view.
    override fun initData() = loadPlayerSkin()

    /**
     * Builds the pager now that the view exists, then schedules the first sync. The skin is read a
     * second time here, so changes made since onCreate are picked up.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        initData(savedInstanceState)
        loadData()
    }

    /**
     * Selecting the tab restarts the delayed queue reload.
     */
    fun onTabSelected() = refreshPlayerPage()

    /**
     * Uses the same rule as onResume: any remaining sleep time above zero shows the badge.
     */
    fun notifySleepTimerChanged() {
        if (MusicPlayerHelper.mediaPlayer.getSleepRemaining() > 0L) {
            showSleepAnimation()
        } else {
            hideSleepAnimation()
        }
    }

    /** What the skin picker reaches the player pager through. */
    interface MainActivityListener {
        val pager: ViewPager2
    }

    /** Hears the sleep timer for this fragment: the countdown and its end. */
    class SleepTickTask(@JvmField val outer: PlayerPagerFragment) : SleepTimerListener {
        override fun onSleepTimerTick(remaining: Long) = outer.onSleepTimerTick(remaining)

        /**
         * The end of the timer hides the badge whatever value the last tick carried.
         */
        override fun onSleepTimerFinished() = outer.hideSleepAnimation()
    }
}
