/*
 * Shows a track's lyrics in an LrcView, keeps the view moving with playback, and lets the user
 * copy lyrics, edit them in another app, or shift their timing. Changes to the current media reach
 * onMediaChanged, which stores the media in the view model, clears the view and asks the main view
 * model to load that track's lyric. The reset observer then rebinds the media and parses the lyric
 * off the main thread into a LyricsHolder, which fills the view and the duration label. A player
 * listener is registered in readArguments and removed in onDestroy; it drives the view only while
 * linking is on. The timing offset is a static shared through PlayerPagerFragment's companion, and
 * views are found through a per-fragment cache that onDestroyView clears.
 */
package app.factory.lyricviewer

import app.util.fadeIn
import app.util.fadeOut
import app.util.preferenceStore
import app.util.showToast
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.ads.AdManager
import app.cast.player.PlaybackController as PlaybackControllerImpl
import app.cast.player.PlayerListenerAdapter
import app.factory.core.MediaActions
import app.factory.core.MediaRepository
import app.image.transform.TransformFactory
import app.player.pager.PlayerPagerFragment
import app.image.BindingAdapters
import app.promotion.DisplayUtils
import app.utils.rating.ui.LazyHolder
import app.view.base.BindingFragment
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.lyricviewer.LyricViewerViewModel
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.lauzy.freedom.library.LrcView
import androidx.core.view.isVisible
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LyricViewerFragment : BindingFragment() {

    /**
     * Used only in setupViews to try to show an interstitial once the screen is set up.
     */
    @Inject
    lateinit var adManager: AdManager

    /**
     * Resolved lazily: the edit-lyrics action calls getOrCreate on the holder, and onDestroy
     * releases it.
     */
    @Inject
    lateinit var mediaManager: Lazy<LazyHolder<MediaActions>>

    /**
     * Scoped to this fragment, so its media and lyric survive re-creation; it is built on first
     * access.
     */
    private val lyricViewModel: LyricViewerViewModel by lazy {
        ViewModelProvider(this, this.viewModelProviderFactory).get(
            LyricViewerViewModel::class.java
        )
    }

    /**
     * Scoped to the host activity rather than to this fragment, so it needs an attached activity
     * when first read.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(activity!!, this.viewModelProviderFactory).get(MainViewModel::class.java)
    }

    /**
     * Empty and unsynced until the first lyric is parsed; replaced as a whole on each parse.
     */
    private var lyricsHolder: LyricsHolder = LyricsHolder(emptyList(), false)
    private var currentMedia: MediaData? = null
    /**
     * When false, playback progress no longer moves the lyric view; the ibLink button flips it. It
     * is not saved in state, so every new instance starts linked.
     */
    private var linkEnabled = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_lyric_viewer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    private val viewModel: LyricViewerViewModel
        get() {
            return this.lyricViewModel
        }

    override fun readArguments(savedInstanceState: Bundle?) {
        // Records the media the view model already shows (kept across a re-creation) so that the
        // first observed value of the same media is skipped by onMediaChanged and does not reload
        // the lyric. A new viewer shows none, so it loads the lyric of the media already playing.
        currentMedia = viewModel.mediaData

        (MediaRepository.getPlaybackController() as PlaybackControllerImpl).addListener(this.playbackCallback)
    }

    override fun initData() {
        viewModel.reset.observe(
            this,
            Observer { lyricContent: String? ->
                updateBinding()
                showLyric(lyricContent)
            }
        )

        MediaRepository.currentMedia.observe(this, Observer { mediaData: MediaData? ->
            onMediaChanged(mediaData)
        })
    }

    /**
     * Does nothing while no media is set, so the layout keeps its previous binding.
     */
    private fun updateBinding() {
        val mediaData = viewModel.mediaData

        if (mediaData != null) {
            binding.setVariable(6, mediaData)
            binding.executePendingBindings()
        }
    }

    /**
     * Creates the map on first use and keeps one entry per id. Before the view exists, or after it
     * is gone, it returns null and caches nothing. A lookup that found no view stores null, and
     * the next call for that id searches again.
     */
    fun findViewCached(viewId: Int): View? {
        var cache = viewCache

        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }

        var view = cache[viewId]

        if (view == null) {
            val v = this.view

            if (v == null) {
                return null
            }

            view = v.findViewById(viewId)
            cache[viewId] = view
        }

        return view
    }

    private var viewCache: HashMap<Int, View?>? = null

    /** The factory the view models are created with (BaseFragment's injected one). */
    private val viewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory

    /**
     * Runs from onDestroyView so that views of a destroyed hierarchy are never returned once the
     * view is re-created.
     */
    override fun releaseViews() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Hides the touch overlay at once, but fades the panel only if it is visible. The pending
     * auto-hide is cancelled first so it does not fire again afterwards.
     */
    private fun hideTimelineAdjuster() {
        findViewCached(ViewIds.timelineAdjusterViewOverlay)?.isVisible = false
        val layout = (findViewCached(ViewIds.timelineAdjusterView)) as LinearLayout?

        if (layout != null && layout.visibility == View.VISIBLE) {
            layout.removeCallbacks(hideTimelineRunnable)
            layout.fadeOut {
                layout.visibility = View.GONE
            }
        }
    }

    /**
     * Posted on the panel by scheduleHideTimeline; removing this same instance is what cancels the
     * timer.
     */
    private val hideTimelineRunnable = Runnable { hideTimelineAdjuster() }

    @SuppressLint("ClickableViewAccessibility")
    override fun restoreState(savedInstanceState: Bundle?) {
        (findViewCached(ViewIds.toolbar) as Toolbar).run {
            configureToolbar(this)
            BindingAdapters.setPadding(
                this,
                DisplayUtils.getStatusBarHeight(this.context)
            )
        }

        (findViewCached(ViewIds.lyricView) as LrcView).run {
            BindingAdapters.setMargins(
                this,
                bottom = DisplayUtils.getNavigationBarHeight((findViewCached(ViewIds.toolbar) as Toolbar).context)
            )

            setEmptyContent(getString(R.string.message_empty_lyric))
            setOnPlayIndicatorLineListener { _, _ -> }
        }

        (findViewCached(ViewIds.ibLink) as ImageButton).run {
            isSelected = linkEnabled
            setOnClickListener {
                linkEnabled = !linkEnabled
                isSelected = linkEnabled
            }
        }

        (findViewCached(ViewIds.btnTimelineDec) as Button).setOnClickListener { decreaseTimelineOffset() }
        (findViewCached(ViewIds.btnTimelineInc) as Button).setOnClickListener { increaseTimelineOffset() }
        (findViewCached(ViewIds.btnTimelineReset) as ImageButton).setOnClickListener { resetTimelineOffset() }
        // Returning true consumes every touch, so views under the overlay never receive it. A
        // finger lift anywhere on the overlay closes the adjuster.
        findViewCached(ViewIds.timelineAdjusterViewOverlay)!!.setOnTouchListener { _: View, ev: MotionEvent ->
            when (ev.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    hideTimelineAdjuster()
                }
            }
            true
        }

        (findViewCached(ViewIds.lyricView) as LrcView?)?.setTimelineOffset(PlayerPagerFragment.playbackPosition)
        updateTimelineButtons()
    }

    /**
     * Removes the listener added in readArguments; without this the player would keep calling into
     * a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        (MediaRepository.getPlaybackController() as PlaybackControllerImpl).removeListener(this.playbackCallback)
        mediaManager.get().release()
    }

    // Moves the lyric view along with playback while it is linked to the player
    private val playbackCallback = object : PlayerListenerAdapter() {
        // Runs only if linking is on and the shown media equals the playing one, so another
        // track's progress never moves this lyric. The shared offset is reapplied on each tick. A
        // fixed lead is added to a nonzero position, while zero passes unchanged.
        override fun onProgress(offset: Long, duration: Long) {
            if (linkEnabled && viewModel.mediaData == MediaRepository.currentMedia.value) {
                (findViewCached(ViewIds.lyricView) as LrcView?)?.run {
                    setTimelineOffset(
                        PlayerPagerFragment.playbackPosition
                    )
                    updateTime(offset + if (offset != 0L) 0x12cL else 0L)
                }
            }
        }
    }

    /**
     * Skipped while detaching or removing, for null, or for media equal to the one already shown.
     * This last check stops a re-created viewer from reloading the same track.
     */
    private fun onMediaChanged(media: MediaData?) {
        if (!isDetached && !isRemoving && media != null && media != this.currentMedia) {
            this.currentMedia = media
            (findViewCached(ViewIds.ivBackground) as AppCompatImageView?)?.let { iv ->
                BindingAdapters.loadMediaImage(iv, media, TransformFactory.create(iv.context, media))
            }

            viewModel.mediaData = media

            (findViewCached(ViewIds.lyricView) as LrcView?)?.run {
                // Clearing first keeps the previous track's lines off screen while the new lyric
                // loads.
                setLrcData(ArrayList())
            }

            updateBinding()
            // The PlaybackUrlCallback wraps this fragment for the result of loading the lyric for
            // this media's url.
            mainViewModel.loadLyric(media.url, PlaybackUrlCallback(this))
        }
    }

    /** The lyric of the playing track has loaded (null when it has none): the screen shows it. */
    fun onLyricChanged(lyric: String?) {
        viewModel.lyric = lyric
        viewModel.reload()
    }

    /**
     * Shows a lyric the view model already holds, for example after re-creation, without loading
     * it again.
     */
    public override fun setupViews() {
        showLyric(viewModel.lyric)

        if (activity != null) adManager.interstitial.get().apply { tryShow(this@LyricViewerFragment, null) }
    }

    /**
     * Every branch ends by calling super and returning false, including the early exit for an
     * empty lyric.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_copy_lyrics -> {
                val lyric = viewModel.lyric

                if (lyric.isNullOrEmpty()) {
                    context?.showToast(R.string.message_empty_lyric)
                } else {
                    val cm = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

                    if (cm != null) {
                        cm.setPrimaryClip(ClipData.newPlainText("Lyrics", lyric))
                        context?.showToast(R.string.message_copied)
                    }
                }
            }

            R.id.action_edit_lyrics -> {
                val media = viewModel.mediaData

                if (media != null) {
                    mediaManager.get().getOrCreate().openLyricsApp(this, media)
                }
            }

            R.id.action_lyrics_timeline_adjust -> {
                val lyricsView = findViewCached(ViewIds.lyricView) as LrcView?

                if (lyricsView != null) {
                    // Refuses to open the adjuster when the view holds no lines; the user sees a
                    // toast instead.
                    if (lyricsView.lrcData.isNullOrEmpty()) {
                        activity?.showToast(R.string.message_adjust_lyrics_timeline_empty)
                        super.onMenuItemClick(menuItem)
                        return false
                    }
                }

                (findViewCached(ViewIds.timelineAdjusterViewOverlay))?.isVisible = true
                (findViewCached(ViewIds.timelineAdjusterView) as LinearLayout?)?.run {
                    fadeIn(onStart = { visibility = View.VISIBLE })
                }
                scheduleHideTimeline()

                val context = activity

                if (context != null) {
                    // The hint appears on the first two openings only: a stored count of 0 shows
                    // it and saves 1, 1 shows it and saves 2, and 2 stops it.
                    val count = context.preferenceStore().preferences.getInt("lyrics_adjust_timeline_prompt_count", 0)

                    if (count < 2) {
                        context.showToast(R.string.message_adjust_lyrics_timeline)
                        context.preferenceStore().preferences.edit()
                            .putInt("lyrics_adjust_timeline_prompt_count", count + 1)
                            .apply()
                    }
                }
            }
        }

        super.onMenuItemClick(menuItem)
        return false
    }

    /**
     * A null or empty lyric is ignored, so the holder and the duration label keep their previous
     * values.
     */
    private fun showLyric(lyric: String?) {
        if (lyric.isNullOrEmpty()) {
            return
        }

        // Runs in lifecycleScope, so the parse is cancelled if the fragment is destroyed.
        lifecycleScope.launch {
            updateLyricsHolder(lyric)
        }
    }

    /**
     * Parses on Dispatchers.Default, passing the song duration or 0 when no media is set, then
     * resumes on the main thread to fill the view. The label is durationString followed by "
     * (synced text)" or " (unsynced text)", or by nothing when no lines were parsed.
     */
    private suspend fun updateLyricsHolder(lyric: String) {
        lyricsHolder = withContext(Dispatchers.Default) {
            LyricsParser.parseLyrics(lyric, viewModel.mediaData?.songDuration ?: 0L)
        }
        (findViewCached(ViewIds.lyricView) as LrcView?)?.setLrcData(lyricsHolder.lyrics)

        // Stops here if the fragment is detached, since the label strings need a context.
        val context = context ?: return
        val b = StringBuilder(200)
        b.append(viewModel.mediaData?.durationString)

        val text = b.append(
            when {
                lyricsHolder.lyrics.isNullOrEmpty() -> ""
                lyricsHolder.synced -> " (" + context.getString(R.string.text_synced_lyrics) + ')'
                else -> " (" + context.getString(R.string.text_unsynced_lyrics) + ')'
            }
        ).toString()

        (findViewCached(ViewIds.tvDuration) as TextView?)?.text = text
    }

    /**
     * Moves the shared offset by 500 ms per tap, for example from 0 to -500 and then to -1000.
     */
    private fun decreaseTimelineOffset() {
        PlayerPagerFragment.playbackPosition -= 500L

        (findViewCached(ViewIds.lyricView) as LrcView?)?.run {
            setTimelineOffset(PlayerPagerFragment.playbackPosition)
        }

        updateTimelineButtons()
        scheduleHideTimeline()
    }

    private fun increaseTimelineOffset() {
        PlayerPagerFragment.playbackPosition += 500L

        (findViewCached(ViewIds.lyricView) as LrcView?)?.run {
            setTimelineOffset(PlayerPagerFragment.playbackPosition)
        }

        updateTimelineButtons()
        scheduleHideTimeline()
    }

    /**
     * Clears the offset, so the next updateTimelineButtons call blanks both labels.
     */
    private fun resetTimelineOffset() {
        PlayerPagerFragment.playbackPosition = 0

        (findViewCached(ViewIds.lyricView) as LrcView?)?.run {
            setTimelineOffset(PlayerPagerFragment.playbackPosition)
        }

        updateTimelineButtons()
        scheduleHideTimeline()
    }

    /**
     * Each button shows the offset only on its own side. An offset of 1500 labels the increase
     * button "+1.5s" and leaves the decrease button blank. An offset of -500 labels the decrease
     * button "-0.5s", the sign coming from the number itself. The format uses the default locale.
     */
    private fun updateTimelineButtons() {
        val lyricsView = findViewCached(ViewIds.lyricView) as LrcView?

        if (lyricsView != null) {
            (findViewCached(ViewIds.btnTimelineInc) as Button?)?.run {
                text = when {
                    lyricsView.timelineOffset > 0 ->
                        "+%.1fs".format(lyricsView.timelineOffset / 1000.0f)
                    else -> ""
                }
            }

            (findViewCached(ViewIds.btnTimelineDec) as Button?)?.run {
                text = when {
                    lyricsView.timelineOffset < 0 ->
                        "%.1fs".format(lyricsView.timelineOffset / 1000.0f)
                    else -> ""
                }
            }
        }
    }

    /**
     * Restarts a 5000 ms timer on each use, so the panel stays open while the user keeps adjusting
     * it.
     */
    private fun scheduleHideTimeline() {
        (findViewCached(ViewIds.timelineAdjusterView) as LinearLayout?)?.run {
            removeCallbacks(hideTimelineRunnable)
            postDelayed(hideTimelineRunnable, 5000)
        }
    }

}

/** The lyric timeline offset in ms, shared by every lyric view (kept with the player pages' state). */
private var PlayerPagerFragment.Companion.playbackPosition: Long
    get() = PlayerPagerFragment.playbackPositionStatic
    set(value) {
        PlayerPagerFragment.playbackPositionStatic = value
    }
