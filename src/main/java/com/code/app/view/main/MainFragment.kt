/*
 * Runs a vertically snapping three-page list (play queue, player, library) and drives the
 * activity's shared mini player as the visible page changes. restoreState must run before
 * scrolling, back handling or section lookup, because it assigns the layoutManager, adapter and
 * snap helper those paths read. Observers registered in initData turn view-model and
 * MediaRepository events into list reveals, scrolls, artwork loads and artist-list refreshes.
 * updateMiniPlayer hides the mini player on the PLAYER page and slides it in elsewhere. When the
 * mini-controller preference is off, it removes the mini player and unhooks its playback listener;
 * a preference listener re-runs this on change.
 */
package com.code.app.view.main

import app.util.fadeIn
import app.util.preferenceStore
import app.util.runDelayed
import app.util.showAlertDialog
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.cast.player.PlaybackController
import app.usage.ui.UsageWelcomeAction
import app.promotion.DisplayUtils
import app.view.base.BaseFragment
import app.view.main.tabs.FragmentRecyclerAdapter
import app.view.main.tabs.MainItemAdapter
import app.view.main.tabs.MainTab
import app.view.main.tabs.MainTabProvider
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.factory.core.MediaUpdateType
import app.player.pager.MiniPlayerAnimatorListener
import app.player.pager.MiniPlayerPlaybackListener
import app.config.AppConfigManager
import com.bumptech.glide.Glide
import com.code.app.view.custom.NestedRecyclerView
import com.code.app.view.main.player.MiniPlayerView
import com.code.domain.app.model.DescriptionFormat
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.layout.ZoomSnapHelper
import com.daasuu.ei.Ease
import com.daasuu.ei.EasingInterpolator
import java.util.HashMap
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

class MainFragment : BaseFragment() {

    /**
     * Assigned in restoreState; scrollToSection only scrolls to a section whose ordinal is below
     * its itemCount.
     */
    private lateinit var mainContentViewAdapter: FragmentRecyclerAdapter
    private lateinit var pagerSnapHelper: PagerSnapHelper
    private lateinit var layoutManager: LinearLayoutManager

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Taken from the activity's ViewModelStore, so it is shared with anything else using that
     * store; the first access throws if the fragment has no activity.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(activity!!.viewModelStore, viewModelFactory).get(MainViewModel::class.java)
    }

    /**
     * Shared by programmatic scrolls and the snap helper, so both ease the same way.
     */
    private val scrollInterpolator = EasingInterpolator(Ease.EASE_OUT_EXPO)
    /**
     * Read by the layout manager built in restoreState; while false, the list refuses vertical
     * scrolling.
     */
    private var scrollEnabled = true
    private var currentSection: MainTab = MainTab.PLAYER

    private val currentSectionValue: MainTab
        get() {
            // Maps the snapped page's view id to a page index: queue 0, player 1, library 2, and
            // -1 for an unknown id or when nothing is snapped.
            val scrollOrientation =
                pagerSnapHelper.findSnapView(layoutManager)?.let {
                    when (it.id) {
                        R.id.pageLibrary -> 2
                        R.id.pagePlayer -> 1
                        R.id.pageQueue -> 0
                        else -> -1
                    }
                } ?: -1
            // With no usable snap view, the last visible adapter position stands in for the page
            // index.
            val realScrollOrientation =
                if (scrollOrientation == -1) layoutManager.findLastVisibleItemPosition() else scrollOrientation
            // For example, a snapped pagePlayer gives 1 and PLAYER; with no snap view and last
            // visible position 2 it gives LIBRARY; every other value, -1 included, falls to
            // PLAY_QUEUE.
            return when (realScrollOrientation) {
                1 -> MainTab.PLAYER
                2 -> MainTab.LIBRARY
                else -> MainTab.PLAY_QUEUE
            }
        }

    /**
     * A tap on the mini player selects PLAYER, which the selectedContentView observer turns into a
     * scroll; nothing happens while a fragment sits in mainContentOver.
     */
    private val miniPlayerActionListener = object : MiniPlayerView.ActionListener {
        override fun onAction() {
            if (!isMainContentOverlayShown(this@MainFragment)) {
                viewModel.selectedContentView.value = MainTab.PLAYER
            }
        }
    }

    /**
     * Re-evaluates the mini player only for the mini-controller key; with no context the key
     * cannot match and the change is ignored.
     */
    private val prefsChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == context?.getString(R.string.pref_key_playback_mini_controller)) {
                refreshMiniPlayerFromPrefs(this)
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    fun getCurrentSection(): MainTab {
        return currentSectionValue
    }

    // The pager's settle listener (MainFragmentScrollListener) reads the page it came to rest on
    // through these.
    var lastTab: MainTab? = null

    fun getCurrentTab(): MainTab = getCurrentSection()

    fun findTabFragment(tab: MainTab): BaseFragment? = findSectionFragment(tab)

    /** The mini player follows the page the pager settled on. */
    fun refreshState() {
        // Skipped while the fragment has no view, because updateMiniPlayer reads view-dependent
        // state and requireContext.
        if (view != null) updateMiniPlayer(null)
    }

    /**
     * Returns the first fragment in this fragment's manager that is a MainTabProvider whose tab is
     * identical to section; returns null if none matches or the match is not a BaseFragment.
     */
    fun findSectionFragment(section: MainTab): BaseFragment? {
        return (fragmentManager?.fragments?.find { fragment ->
            fragment is MainTabProvider && fragment.getTab() === section
        } as? BaseFragment)
    }

    fun updateCurrentMedia(mediaData: MediaData?) {
        val activity = activity
        // Does nothing once the activity is destroyed or finishing, so image loads are not started
        // against a dead activity.
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            activity.findViewById<ImageView>(ViewIds.ivBackground)?.let { view ->
                with(MediaThemeUtils) { view.loadArtworkSafely(mediaData) }
            }
            // Null media still reaches the background loader above, but the mini player keeps
            // whatever media it last had.
            mediaData?.let { mediaData1 ->
                activity.findViewById<MiniPlayerView>(ViewIds.miniPlayer)?.setCurrentMedia(
                    mediaData1
                )
            }
        }
    }

    /**
     * Scrolls by whole pages and assumes every page is as tall as the first visible one. The
     * method does nothing if the section's ordinal is outside the adapter or if no item is laid
     * out.
     */
    fun scrollToSection(section: MainTab) {
        val itemCount = mainContentViewAdapter.itemCount
        val ordinal = section.ordinal
        if (ordinal >= 0 && itemCount > ordinal) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition != -1) {
                // If the first visible view holder cannot be found, the height is 0: dy becomes 0
                // and no scroll happens, but the mini player is still updated.
                val heightTop =
                    ((findCachedView(ViewIds.mainListView) as NestedRecyclerView)
                        .findViewHolderForAdapterPosition(firstVisibleItemPosition))?.itemView?.height ?: 0
                // For example, if the library page (position 2) is first visible with a height of
                // 1800 px, scrolling to PLAYER (ordinal 1) gives dy = 1800 × (1 − 2) = −1800, an
                // upward 550 ms scroll.
                val dy = heightTop * (section.ordinal - firstVisibleItemPosition)
                (findCachedView(ViewIds.mainListView) as NestedRecyclerView).smoothScrollBy(
                    0,
                    dy,
                    scrollInterpolator,
                    550
                )
                // Passes the destination so the mini player reacts to where the list is going, not
                // the page it is leaving.
                updateMiniPlayer(section)
            }
        }
    }

    fun updateMiniPlayer(section: MainTab?) {
        val context = requireContext()
        // The mini controller counts as enabled when the preference has never been set.
        if (context.preferenceStore().preferences.getBoolean(
                getString(R.string.pref_key_playback_mini_controller),
                true
            )
        ) {
            activity?.let { activity ->
                val mp = activity.findViewById<MiniPlayerView?>(ViewIds.miniPlayer)
                // Re-attaches a mini player that was detached while the preference was off.
                if (mp != null && !mp.isAttached) {
                    mp.attach()
                }
            }
            val section2 = section ?: getCurrentSection()
            // On the player page, the mini player fades out while drifting 12 dp below its resting
            // spot.
            if (section2 == MainTab.PLAYER) {
                activity?.let { activity ->
                    val mp =
                        activity.findViewById<MiniPlayerView?>(ViewIds.miniPlayer)
                    if (mp != null) {
                        // The resting y is the parent's height, minus the mini player's height,
                        // bottom inset and fab_margin. For example, 2000 − 160 − 100 − 48 = 1692;
                        // at density 3 the hide target is 1692 + 36 = 1728.
                        val y = (mp.parent as View).height - mp.measuredHeight
                        val context2 = mp.context

                        val ny = y - DisplayUtils.getBottomInset(context2) - (mp.resources.getDimensionPixelSize(
                            R.dimen.fab_margin
                        ))
                        val an = ObjectAnimator.ofPropertyValuesHolder(mp, *arrayOf(
                            PropertyValuesHolder.ofFloat("alpha", 0.0f),
                            PropertyValuesHolder.ofFloat(
                                "y",
                                ny.toFloat() + (12 * Resources.getSystem().displayMetrics.density),
                            ),
                        )).setDuration(300)
                        an.addListener(MiniPlayerHideListener(mp))
                        an.start()
                    }
                }
            } else {
                // Acts only while the mini player is not visible, so repeated calls for non-player
                // pages do not restart the entrance.
                activity?.let { activity ->
                    activity.findViewById<MiniPlayerView>(ViewIds.miniPlayer)?.let { mp ->
                        if (mp.visibility != View.VISIBLE) {
                            if (!mp.isAttached) {
                                mp.attach()
                            }
                            mp.visibility = View.VISIBLE
                            // Both specs are 0, which is UNSPECIFIED mode, so the view reports its
                            // natural size before the next layout pass.
                            mp.measure(0, 0)
                            val parent = mp.parent as View
                            val py = parent.height - mp.measuredHeight
                            val context2 = mp.context
                            val ny = py - DisplayUtils.getBottomInset(context2) - (mp.resources.getDimensionPixelSize(
                                R.dimen.fab_margin
                            ))
                            // A zero-length animation places the view instantly, horizontally
                            // centred and 12 dp below its resting y; the slide-up starts from
                            // there.
                            mp.animate()
                                .y(
                                    ny.toFloat() + (12 * Resources.getSystem().displayMetrics.density),
                                )
                                .x((parent.width - mp.measuredWidth) / 2.0f)
                                .setDuration(0)
                                .start()
                            (mp.findCachedView(ViewIds.tvTitle) as TextView?)?.text = null
                            (mp.findCachedView(ViewIds.tvTitle) as TextView?)?.setWidth(0)
                            val lp = (mp.findCachedView(ViewIds.tvTitle) as TextView?)?.layoutParams
                            lp?.width = 0
                            mp.requestLayout()

                            // Fades in and rises the 12 dp to the resting y computed above.
                            val an = ObjectAnimator.ofPropertyValuesHolder(mp, *arrayOf(
                                PropertyValuesHolder.ofFloat("alpha", 1.0f),
                                PropertyValuesHolder.ofFloat("y", ny.toFloat()),
                            )).setDuration(300)
                            an.addListener(MiniPlayerAnimatorListener(mp))
                            an.start()
                        }
                    }
                }
            }
        } else {
            // With the preference off, the mini player is removed from layout and stops receiving
            // playback callbacks. It is also marked detached so that re-enabling attaches it
            // again.
            activity?.let { activity ->
                activity.findViewById<MiniPlayerView>(ViewIds.miniPlayer)
                    ?.let { mp ->
                        mp.visibility = View.GONE
                        val playbackController = MediaRepository.getPlaybackController() as PlaybackController
                        playbackController.removePlaybackListener(mp.playbackListener)
                        mp.isAttached = false
                    }
            }
        }
    }

    override fun initData() {
        // The list starts GONE (see restoreState) and is faded in on the first reset; a list that
        // is already visible is left alone.
        viewModel.reset.observe(this, Observer {
            (findCachedView(ViewIds.mainListView) as NestedRecyclerView?)?.let { list ->
                if (list.visibility != View.VISIBLE) {
                    list.fadeIn(300L)
                    list.visibility = View.VISIBLE
                }
            }
        })
        viewModel.playlistUpdate.observe(
            this,
            Observer {
                // The payload is cast unchecked to a playlist pair; a different payload type fails
                // inside the view model rather than here.
                getViewModelOf(this)
                    .onPlaylistUpdate(
                        (it as Pair<List<MediaPlaylist>, MediaUpdateType>)
                    )
            },
        )

        // Every section chosen through the view model, including taps on the mini player, ends up
        // as a scroll here.
        viewModel.selectedContentView.observe(this, Observer { scrollToSectionOf(this, it) })

        viewModel.artistsLoaded.observe(this, Observer {
            getViewModelOf(this).saveLastTopArtistList()
        })

        MediaRepository.mediaUpdates.observe(this, Observer {
            onPlaylistUpdated(this, (it as Pair<List<MediaData>, MediaUpdateType>))
        })

        MediaRepository.currentMedia.observe(this, Observer {
            updateMediaOf(this, (it as MediaData?))
        })

        MediaRepository.mediaList.observe(
            this,
            Observer {
                // Artists are preloaded only while the view model has none, so later list
                // emissions do not reload them.
                if (getViewModelOf(this).artists.isEmpty()) {
                    viewModel.preloadArtistList()
                }
            },
        )

        // A theme colour change reloads the artwork for the current media so it picks up the new
        // colours.
        MediaThemeUtils.themeColorUpdate.observe(this, Observer {
            updateMediaOf(this, MediaRepository.currentMedia.value)
        })
    }

    override fun setupViews() {
        viewModel.reload()

        // Once the usage guide has not been seen yet, preload its images and show it.
        runDelayed(3000L) {
            activity?.let { context ->
                val preferences = context.preferenceStore().preferences
                // Requires the guide to be unseen and the remote config to list at least one usage
                // image.
                if (!preferences.getBoolean("user_viewed_usage_instruction", false) &&
                    !AppConfigManager.getConfig().usages.isNullOrEmpty()
                ) {
                    try {
                        // Each image is queued for a 512×1024 download that is not awaited; an
                        // exception while queuing is logged, and the dialog still shows.
                        AppConfigManager.getConfig().usages?.forEach { imageUrl ->
                            Glide.with(context).downloadOnly().load(imageUrl).submit(512, 1024)
                        }
                    } catch (e: Throwable) {
                        Timber.error(e)
                    }

                    context.showAlertDialog(configure = UsageWelcomeAction(context))
                }
            }
        }
    }

    override fun readArguments(bundle: Bundle?) {
        // Ignores the bundle. The preference listener and the song format strings are set only
        // when a context exists, and those format strings are global and shared by all
        // DescriptionFormat users.
        context?.let { context ->
            val preferences = context.preferenceStore().preferences
            preferences.registerOnSharedPreferenceChangeListener(prefsChangeListener)
            DescriptionFormat.songFormat = context.getString(R.string.song_format)
            DescriptionFormat.songFormatDuration =
                context.getString(R.string.song_format_duration)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        val context = requireContext()
        // The layout manager is set before the adapter, and its scrolling is gated by
        // scrollEnabled.
        layoutManager = object : MainLinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return scrollEnabled && super.canScrollVertically()
            }
        }
        (findCachedView(ViewIds.mainListView) as NestedRecyclerView)
            .layoutManager = layoutManager
        (findCachedView(ViewIds.mainListView) as NestedRecyclerView).visibility = View.GONE

        // Wires the mini player's tap action and seeds it with any media already playing.
        activity?.let { activity ->
            activity.findViewById<MiniPlayerView?>(ViewIds.miniPlayer)?.let { miniPlayerView ->
                miniPlayerView.setActionListener(miniPlayerActionListener)
                MediaRepository.currentMedia.value?.let { mediaData ->
                    miniPlayerView.setCurrentMedia(mediaData)
                }
            }
        }

        mainContentViewAdapter = FragmentRecyclerAdapter(
            parentFragmentManager,
            findCachedView(ViewIds.mainListView) as NestedRecyclerView,
            R.layout.list_item_library,
            viewModel,
            this
        ).apply {
            multiTypeDelegate = MainItemAdapter()
            isRetainFragments = false
            isEnablePreserveFragmentVisibility = false
        }

        (findCachedView(ViewIds.mainListView) as NestedRecyclerView).setHasFixedSize(true)
        (findCachedView(ViewIds.mainListView) as NestedRecyclerView).setItemViewCacheSize(2)

        (findCachedView(ViewIds.mainListView) as NestedRecyclerView)
            .adapter = mainContentViewAdapter

        (findCachedView(ViewIds.mainListView) as NestedRecyclerView).scrollStateChangeListener = MainFragmentScrollListener(
            this
        )

        // The zoom snap helper is attached only after the adapter is set, and uses the shared
        // easing.
        pagerSnapHelper = ZoomSnapHelper(findCachedView(
            ViewIds.mainListView) as NestedRecyclerView).apply {
            this.interpolator = scrollInterpolator
            attachToRecyclerView(findCachedView(ViewIds.mainListView) as NestedRecyclerView)
        }

        // Loads the artwork for media that was already current before these observers existed.
        updateCurrentMedia(MediaRepository.currentMedia.value)
    }

    override fun onBackPressed(): Boolean {
        // The first visible position is taken as the current page, matched against MainTab
        // ordinals.
        val index = layoutManager.findFirstVisibleItemPosition()
        var consumed = false
        if (index in MainTab.values().indices) {
            // The visible page's fragment gets the first chance to consume back.
            findSectionFragment(MainTab.values()[index])?.let { fragment ->
                if (fragment.onBackPressed()) {
                    return true
                }
            }
            // On the player page the press goes to the base class; on any other page back returns
            // to the player. For example, at position 2, if the library fragment declines, the
            // list scrolls to PLAYER and returns true.
            if (index == -1 || MainTab.PLAYER.ordinal == index) {
                consumed = super.onBackPressed()
            } else {
                scrollToSection(MainTab.PLAYER)
                return true
            }
        } else {
            consumed = super.onBackPressed()
        }
        return consumed
    }

    override fun releaseViews() {
        viewCache?.clear()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the mini player gets playback callbacks only while this
        // fragment is resumed.
        activity?.let { activity ->
            activity.findViewById<MiniPlayerView>(ViewIds.miniPlayer)?.let { miniPlayerView ->
                val playbackController = MediaRepository.getPlaybackController() as PlaybackController
                playbackController.removePlaybackListener(miniPlayerView.playbackListener)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            activity.findViewById<MiniPlayerView>(ViewIds.miniPlayer)?.let { miniPlayerView ->
                val playbackController = MediaRepository.getPlaybackController() as PlaybackController
                playbackController.addPlaybackListener(miniPlayerView.playbackListener)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewCache?.clear()
    }

    override fun onDestroy() {
        // Unregisters the listener added in readArguments before the base class tears down.
        context?.let { context ->
            context.preferenceStore().preferences.unregisterOnSharedPreferenceChangeListener(prefsChangeListener)
        }
        super.onDestroy()
    }

    /**
     * Static forwarders that give outside callers and the observers above access to members such
     * as the private view model.
     */
    companion object {

        @JvmStatic
        fun refreshMiniPlayerFromPrefs(mainFragment: MainFragment, section: MainTab? = null) {
            mainFragment.updateMiniPlayer(section)
        }

        @JvmStatic
        fun getViewModelOf(mainFragment: MainFragment): MainViewModel {
            return mainFragment.viewModel
        }

        @JvmStatic
        fun updateMediaOf(mainFragment: MainFragment, mediaData: MediaData?) {
            mainFragment.updateCurrentMedia(mediaData)
        }

        /**
         * Only UPDATED results merge data. The current media is swapped for the equal entry in the
         * result, and equal entries in a mutable media list are replaced in place. Artists are
         * refreshed when a replaced item's modifiedAt changed, or on ADDED or REMOVED. A null
         * result throws.
         */
        @JvmStatic
        fun onPlaylistUpdated(
            mainFragment: MainFragment,
            result: Pair<List<MediaData>, MediaUpdateType>?
        ) {
            var updateArtist = false
            if (result!!.second == MediaUpdateType.UPDATED) {
                MediaRepository.currentMedia.value?.let { selectedMediaData ->
                    val mediaData = result.first.indexOf(selectedMediaData).let { index ->
                        if (index != -1) result.first[index] else null
                    }
                    if (selectedMediaData in result.first) mediaData?.let { mediaData ->
                        mainFragment.updateCurrentMedia(mediaData)
                    }
                }
                (MediaRepository.mediaList.value as? MutableList<MediaData>)?.let { mediaList ->
                    result.first.forEach { mediaData ->
                        val position = mediaList.indexOf(mediaData)
                        if (position != -1) {
                            val old = mediaList[position]
                            mediaList[position] = mediaData
                            // Uses a non-short-circuit or so that a single changed timestamp keeps
                            // the flag set for the rest of the loop.
                            updateArtist = updateArtist or (old.modifiedAt != mediaData.modifiedAt)
                        }
                    }
                }
            }
            if (updateArtist
                || (result.second == MediaUpdateType.REMOVED || result.second == MediaUpdateType.ADDED)
            ) {
                mainFragment.viewModel.preloadArtistList()
            } else return
        }

        @JvmStatic
        fun isMainContentOverlayShown(mainFragment: MainFragment): Boolean {
            // True when the activity's fragment manager holds any fragment in the mainContentOver
            // container.
            return mainFragment.activity?.supportFragmentManager?.findFragmentById(R.id.mainContentOver) != null
        }

        @JvmStatic
        fun scrollToSectionOf(mainFragment: MainFragment, section: MainTab) {
            mainFragment.scrollToSection(section)
        }
    }
}

/** The inset below the mini player: the navigation bar's height. */
private fun DisplayUtils.getBottomInset(context: android.content.Context): Int = getNavigationBarHeight(context)

/** The mini player's views, looked up as its own lookup does. */
private fun MiniPlayerView.findCachedView(id: Int): View? = findCachedViewById(id)
