/*
 * Renders one page of a swipeable player and drives playback and volume from touch gestures on
 * that page. playMedia binds a MediaData item and an adapter position, installs the click,
 * time-bar and gesture listeners, and paints times, colors, favorite state and play/pause state. A
 * page counts as current when its position equals MediaRepository.getCurrentIndex(), and most
 * progress, buffering and animation updates do nothing on pages that are not current. While
 * intercepting is true, onTouchEvent treats a steep vertical drag as a volume change and a flat
 * horizontal drag as a seek, each with its own overlay indicator. The companion functions and
 * instance wrappers near the end forward to the private methods for the listener classes that call
 * into this view.
 */
package com.code.app.view.main.player

import app.view.base.bindingAdapterPosition
import app.extensions.darkenColor
import core.utils.dpToPx
import app.util.fadeIn
import app.util.fadeOut
import app.extensions.hasEnoughContrast
import app.util.isActivityAlive
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat

import com.airbnb.lottie.LottieAnimationView
import com.code.app.view.main.MainViewModel
import app.cast.player.PlaybackController
import app.cast.player.PlaybackState
import app.factory.core.MediaRepository
import com.code.app.factory.core.PlayerSettings
import app.util.TimeFormat
import app.view.base.ListViewHolder
import app.player.pager.LyricsClickListener
import app.player.pager.PlayerEventMarker
import app.player.pager.PlayerHost
import app.player.pager.PlayerPagerFragment
import app.player.pager.PlayerPagerMarker
import app.player.pager.PlayerViewActionClickListener
import app.player.pager.PlayerViewAnimatorListener
import app.player.pager.PlayerViewAttachListener
import com.code.app.player.pager.PlayerViewExpandListener
import app.player.pager.PlayerViewGestureListener
import app.player.pager.PlayerViewPlayClickListener
import app.player.pager.PlayerViewPlaybackListener
import app.player.pager.PlayerViewTimeBarListener
import app.player.pager.SeekToPositionAction
import com.code.domain.app.model.MediaData
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.lauzy.freedom.library.LrcView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.flowiemusic.tiles.mp3.player.magictiles.R


import com.daasuu.ei.Ease as a
import com.daasuu.ei.EasingInterpolator as b
import unnamed.ActionRunnable
import app.player.pager.PlayerProgressAnimator


import java.util.Locale

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.logging.Timber

/**
 * Every time, button and indicator update is a findViewById lookup in this view's own subtree, so
 * each works only after the layout holding those ids has been inflated into it.
 */
class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), PlayerEventMarker, PlayerHost {
    /**
     * Assigned on each playMedia call and read by the volume drag in onTouchEvent, so a volume
     * gesture before the first playMedia throws UninitializedPropertyAccessException.
     */
    private lateinit var audioManager: AudioManager
    /**
     * Mirrors mediaData.isFavorite; playMedia copies it in and setFavorite writes both, and it
     * decides whether ivFavorite is visible when the page is bound.
     */
    private var favorite: Boolean = false
    /**
     * True from the moment toggleProgressContainer starts expanding until hideProgressContainer or
     * onFinishInflate clears it; updateButtonText shows elapsed time while it is true and
     * remaining time otherwise.
     */
    private var progressShown: Boolean = false
    /**
     * Holds the last started width animation of the progress container; each expand or collapse
     * cancels it before starting a new one, so two animators never drive the width together.
     */
    private var progressAnimator: Animator? = null
    /**
     * Set on the first horizontal drag step after the time indicator exists and cleared on UP or
     * CANCEL; while true, updateProgress skips the time bar and lyrics refresh and setBuffering
     * hides the spinner, so playback callbacks do not fight the finger.
     */
    var seeking: Boolean = false
    /**
     * When true, bindViewModel does nothing and playMedia stores the item and position but
     * installs no listeners or gesture detector.
     */
    var demoMode: Boolean = false
    var stateTag: String? = null
    /**
     * Handler() with no argument binds to the looper of the thread that builds the view; it only
     * carries hideRunnable.
     */
    private val handler = Handler()
    /**
     * Null until a non-demo playMedia runs; until then onTouchEvent returns false for every event
     * that is not intercepted.
     */
    private var gestureDetector: GestureDetector? = null
    lateinit var mediaData: MediaData
    var viewModel: MainViewModel? = null
    /**
     * While true, onInterceptTouchEvent claims the event stream from child views and onTouchEvent
     * runs the volume and seek gestures; UP or CANCEL sets it back to false.
     */
    var intercepting: Boolean = false
    /**
     * Kept centered under the finger by moveDragView, faded out and dropped when the intercepted
     * gesture ends.
     */
    var dragView: View? = null
    /**
     * Created lazily on the first qualifying horizontal step; while non-null it locks the gesture
     * into seek mode, and it is cleared on UP or CANCEL.
     */
    private var timeIndicator: TextView? = null
    /**
     * Created lazily on the first qualifying vertical step; while non-null it locks the gesture
     * into volume mode, and it and the three views below are cleared on UP or CANCEL.
     */
    private var volumeIndicator: View? = null
    private var volumeText: TextView? = null
    private var volumeBar: ProgressBar? = null
    private var volumeIcon: ImageView? = null

    /**
     * Stream volume divided by (max - min) at the moment the volume indicator appears, e.g. volume
     * 6 with range 0..15 gives 0.4; the drag mapping is anchored to it.
     */
    var startVolumeRatio: Float = 0f
    /**
     * Clamped seek target in milliseconds; it is applied only when the finger lifts, then reset to
     * 0.
     */
    private var seekPosition: Long = 0L
    /**
     * Player position captured when the time indicator appears; the horizontal drag scales around
     * it.
     */
    var seekStart: Long = 0L
    /**
     * Reset to the finger position at the moment an indicator appears, not where the finger went
     * down, so the movement needed to choose a mode does not count toward the change.
     */
    var touchStartX: Float = 0f
    var touchStartY: Float = 0f

    /**
     * Posted by bindViewModel and cancelled on detach.
     */
    private val hideRunnable = ActionRunnable(10, this)
    /**
     * Public because playMedia registers this same instance with the current PlaybackController
     * when clear is true.
     */
    val playbackListener = PlayerViewPlaybackListener(this)
    private val timeBarListener = PlayerViewTimeBarListener(this)
    private val gestureListener = PlayerViewGestureListener(this)
    private val attachListener = PlayerViewAttachListener(this)

    /**
     * Adapter position from the last playMedia, View.NO_ID before that; it is compared with
     * MediaRepository.getCurrentIndex() to decide whether this page is the one playing.
     */
    override var position = View.NO_ID
        private set
    override var eventListener: PlayerPagerMarker? = null
    private val tintColor: Int?
        get() {
            // Uses the colors of MediaRepository.currentMedia, the playing item, not this page's
            // mediaData: vibrant background first, else dominant, and null when hasEnoughContrast
            // rejects it against the constant passed, in which case indicators keep their layout
            // colors.
            return MediaRepository.currentMedia.value?.let {
                it.colorVibrant?.background ?: it.colorDominant?.background
            }?.takeIf { hasEnoughContrast(it, -16777216) }
        }

    /**
     * Returns early for demo pages, unbound pages and cloud files; otherwise it keeps the view
     * model and restarts the 500 ms delay, removing any pending post first so repeated binds leave
     * a single scheduled run.
     */
    override fun bindViewModel(vm: MainViewModel) {
        if (demoMode || !::mediaData.isInitialized || mediaData.isCloudFile) return
        viewModel = vm

        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 500)
    }

    /**
     * Cancels the pending runnable and drops the view model and pager listener so a detached page
     * keeps neither.
     */
    override fun onDetachedFromWindow() {
        handler.removeCallbacks(hideRunnable)
        viewModel = null
        eventListener = null
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout preview runs without app state, so it skips the reset below.
        if (isInEditMode) return

        progressShown = false
    }

    /**
     * Once intercepting is true, child views stop receiving events and the rest of the gesture
     * goes to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return intercepting
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (intercepting) {
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    moveDragView(event)

                    // Mode choice on each MOVE: vertical needs dy above 5 times dx and above 50
                    // px, e.g. dx 10 and dy 60 picks volume, while dx 20 and dy 60 picks nothing
                    // because 60 is not above 100; horizontal needs the mirrored test.
                    val difference = abs(event.x - touchStartX)
                    val differenceY = abs(event.y - touchStartY)
                    // A shown volume indicator keeps volume mode whatever the direction, and a
                    // shown time indicator blocks switching from seek to volume.
                    if ((differenceY > difference * 5 && differenceY > 50 || volumeIndicator != null) && timeIndicator == null) {
                        if (volumeIndicator == null) {
                            // First volume step: inflate, tint and add the indicator, re-anchor
                            // the touch start, then read the stream range and current volume.
                            val indicator = LayoutInflater.from(context)
                                .inflate(R.layout.layout_volume_indicator, this, false)
                            volumeIndicator = indicator
                            volumeText = indicator.findViewById(R.id.tvTitle)
                            volumeBar = indicator.findViewById(R.id.seekBar)
                            volumeIcon = indicator.findViewById(R.id.ivVolume)

                            tintColor?.let {
                                val color = darkenColor(it, 1.3f)
                                volumeBar?.progressTintList = ColorStateList.valueOf(color)
                                volumeText?.setTextColor(color)
                                volumeIcon?.imageTintList = ColorStateList.valueOf(color)
                            }

                            addView(indicator)

                            touchStartX = event.x
                            touchStartY = event.y
                            val maxVolume: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                            // getStreamMinVolume exists only from API 28; older releases use 0 as
                            // the floor.
                            val minVolume = if (Build.VERSION.SDK_INT >= 28) {
                                audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
                            } else {
                                0
                            }
                            val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                            startVolumeRatio = 1.0f * volume / (maxVolume - minVolume)
                            indicator.alpha = 0f
                            indicator.fadeIn()
                            // Cancel first so a fade still running from an earlier gesture cannot
                            // override the dimming to 0.3 alpha.
                            findViewById<ConstraintLayout>(R.id.playerContent).animate().cancel()
                            findViewById<ConstraintLayout>(R.id.playerContent)?.fadeOut(alpha = 0.3f)
                            volumeText?.text = volume.toString()
                            volumeBar?.max = maxVolume
                            volumeBar?.progress = volume
                        } else {
                            // The bottom 180 dp and the top edge bound the drag range; the formula
                            // maps the finger's travel inside it onto a volume ratio.
                            val bottomHeight = dpToPx(180)
                            val change = touchStartY - event.y
                            // Screen y grows downward, so change > 0 is an upward drag. With
                            // height 2000, bottomHeight 540, start y 1000 and start ratio 0.4,
                            // moving to y 1230 gives change -230 and ratio 0.4*(-230)/460+0.4 =
                            // 0.2, while moving to y 800 gives 1.4*200/460+0.4 ≈ 1.01.
                            var ratio = if (change < 0) {
                                startVolumeRatio * change / (height - bottomHeight - touchStartY) + startVolumeRatio
                            } else {
                                (1 + startVolumeRatio) * change / (touchStartY - bottomHeight) + startVolumeRatio
                            }
                            val maxVolume: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                            val minVolume = if (Build.VERSION.SDK_INT >= 28) {
                                audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
                            } else {
                                0
                            }
                            // The ratio becomes an absolute volume index clamped to [min, max]:
                            // with range 0..15, ratio 0.2 gives 3, and ratio 1.01 gives 15.1,
                            // clamped to 15; toInt then truncates.
                            ratio = max(minVolume.toFloat(), min((maxVolume - minVolume) * ratio, maxVolume.toFloat()))
                            val volume = ratio.toInt()
                            // Flags 0 change the stream without showing the system volume panel.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
                            volumeText?.text = volume.toString()
                            volumeBar?.max = maxVolume
                            volumeBar?.progress = volume
                            // The icon's selected state marks the stream sitting at its minimum.
                            volumeIcon?.isSelected = volume == minVolume
                        }
                    } else if (difference > differenceY * 5 && difference > 50 || timeIndicator != null) {
                        // The horizontal branch runs only while no volume indicator exists, so a
                        // volume gesture never turns into a seek.
                        if (volumeIndicator == null) {
                            if (timeIndicator == null) {
                                val indicator = LayoutInflater.from(context)
                                    .inflate(R.layout.layout_time_bar_indicator, this, false) as TextView
                                timeIndicator = indicator
                                addView(indicator)

                                touchStartX = event.x
                                touchStartY = event.y
                                // The cast assumes the current player is a PlaybackController; the
                                // same holds for every cast below.
                                seekStart = (MediaRepository.getCurrentPlayer() as PlaybackController).currentPosition
                                Timber.debug("Seeking $seekStart")
                                // Starts from tvDuration's text until the first seek step replaces
                                // it with the target time.
                                indicator.text =
                                    findViewById<TextView>(R.id.tvDuration)?.text ?: ""
                                indicator.alpha = 0f
                                indicator.fadeIn()
                                findViewById<ConstraintLayout>(R.id.playerContent).animate().cancel()
                                findViewById<ConstraintLayout>(R.id.playerContent)?.fadeOut(alpha = 0.3f)

                                tintColor?.let {
                                    indicator.setTextColor(darkenColor(it, 1.3f))
                                }
                            } else {
                                // Seeking turns on only after the indicator exists, so the first
                                // horizontal step never sets a target.
                                seeking = true
                                // The 20 dp padding at each side is where the drag reaches 0 or
                                // the full duration.
                                val paddingX = dpToPx(20)
                                val change = event.x - touchStartX
                                val duration = (MediaRepository.getCurrentPlayer() as PlaybackController).duration
                                val newPosition: Float =
                                    if (change < 0) {
                                        // Left drags scale toward 0 and right drags toward the
                                        // duration. With seekStart 60000, duration 180000, width
                                        // 1080, padding 60 and start x 540, moving to x 780 gives
                                        // 60000*2+... = 120000, and moving to x 300 gives 30000.
                                        seekStart * change / (touchStartX - paddingX) + seekStart
                                    } else {
                                        (duration - seekStart) * change / (width - paddingX - touchStartX) + seekStart
                                    }
                                // Clamped to [0, duration] because the finger can pass the padded
                                // edges.
                                seekPosition = max(
                                    0L,
                                    min(newPosition.toLong(), (MediaRepository.getCurrentPlayer() as PlaybackController).duration)
                                )
                                // immediate = true moves the time bar even though seeking is set;
                                // the rest of updateProgress is then skipped.
                                updateProgress(
                                    seekPosition,
                                    (MediaRepository.getCurrentPlayer() as PlaybackController).duration,
                                    true
                                )
                                timeIndicator?.text = TimeFormat.formatDuration(seekPosition)
                            }
                        }
                    }
                }
                // UP or CANCEL ends the intercepted gesture: it hands interception back to the
                // parent, fades out the drag view and any indicator, and resets the seek state.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    intercepting = false
                    parent?.requestDisallowInterceptTouchEvent(false)

                    dragView?.let {
                        it.fadeOut(onEnd = RemoveViewAction(9, it, this))
                    }
                    dragView = null

                    if (seeking) {
                        // Copied into a local because seekPosition is zeroed a few lines below,
                        // long before the fade-in ends and the seek runs.
                        val position = seekPosition
                        findViewById<ConstraintLayout>(R.id.playerContent).run {
                            animate().cancel()
                            this.fadeIn(onEnd = SeekToPositionAction(position))
                        }
                    }
                    seeking = false
                    seekPosition = 0L
                    seekStart = 0L
                    touchStartX = 0f
                    timeIndicator?.let {
                        it.fadeOut(onEnd = RemoveViewAction(10, it, this))
                    }
                    timeIndicator = null
                    volumeIndicator?.let {
                        it.fadeOut(onEnd = RemoveViewAction(11, it, this))
                        // Only the volume branch restores the content alpha here; the seek branch
                        // restored it above with the seek as the end action.
                        findViewById<ConstraintLayout>(R.id.playerContent).run {
                            animate().cancel()
                            this.fadeIn()
                        }
                    }
                    volumeIndicator = null
                    volumeText = null
                    volumeBar = null
                    volumeIcon = null
                }
            }

            // While intercepting, every action is consumed. Only MOVE, UP and CANCEL change state.
            return true
        }
        // Without interception, taps and flings go to the gesture detector built in playMedia.
        return gestureDetector?.onTouchEvent(event) ?: false
    }

    /**
     * Must run before most other members, since it assigns audioManager, mediaData and position;
     * with clear = true it also refreshes the favorite icon and registers playbackListener with
     * the current player.
     */
    override fun playMedia(mediaData: MediaData, viewHolder: ListViewHolder, clear: Boolean) {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.mediaData = mediaData
        // bindingAdapterPosition is the imported extension on the holder.
        position = viewHolder.bindingAdapterPosition
        favorite = mediaData.isFavorite

        // Demo pages keep their data and position but get no gesture detector, click handlers or
        // player listener.
        if (demoMode) return
        gestureDetector = GestureDetector(context, gestureListener)

        setOnClickListener(PlayerViewPlayClickListener(this))
        // Removing before adding keeps one registration of the attach listener when the page is
        // bound again.
        findViewById<LottieAnimationView>(R.id.lottieMusicFly).removeOnAttachStateChangeListener(attachListener)
        findViewById<LottieAnimationView>(R.id.lottieMusicFly).addOnAttachStateChangeListener(
            attachListener
        )

        findViewById<Button>(R.id.btnProgress).setOnClickListener(
            PlayerViewActionClickListener(this)
        )

        findViewById<DefaultTimeBar>(R.id.timeBar).addListener(timeBarListener)

        findViewById<ImageButton>(R.id.ibPlayPause).setOnClickListener {
            togglePlayPause()
        }

        // Casts eventListener to PlayerPagerFragment, so the options button assumes the pager
        // listener is that fragment.
        findViewById<ImageButton>(R.id.ibOptions).setOnClickListener {
            eventListener?.let { listener ->
                (listener as PlayerPagerFragment).showMediaOptions(this, mediaData, position, null)
            }
        }

        // Reset view animation and background
        context?.let { context ->
            findViewById<ImageView>(R.id.ivBackground)?.translationX = 0f
            // Clears horizontal offsets a recycled page may still carry from an earlier swipe
            // animation.
            findViewById<ConstraintLayout>(R.id.playerContent)?.translationX = 0f

            findViewById<ImageView>(R.id.ivFavorite)?.visibility =
                if (favorite) View.VISIBLE else View.GONE
            // Selected only on the current page while playback is active.
            findViewById<ImageButton>(R.id.ibPlayPause)?.isSelected =
                position == MediaRepository.getCurrentIndex() &&
                        (MediaRepository.getCurrentPlayer() as PlaybackController).isPlaybackActive()

            // Update progress and duration display
            val lastIndex = MediaRepository.getCurrentIndex()
            // Player position, used only when this page is the current one.
            val current = (MediaRepository.getCurrentPlayer() as PlaybackController).currentPosition
            val songDuration = this.mediaData.songDuration
            val textDuration = TimeFormat.formatDuration(songDuration)
            (!progressShown && findViewById<Button>(R.id.btnProgress).isEnabled)
                .let {
                    // With the container collapsed and the button enabled, the current page shows
                    // remaining time, player duration (song duration when that is not positive)
                    // minus position, e.g. 200000 - 50000 = 150000, and other pages show the full
                    // length; otherwise the button shows formatDuration(0).
                    if (it) {
                        findViewById<Button>(R.id.btnProgress)?.text =
                            if (position == lastIndex) TimeFormat.formatDuration(
                                ((MediaRepository.getCurrentPlayer() as PlaybackController).duration
                                    .takeIf { duration -> duration > 0 } ?: this.mediaData.songDuration) - current
                            ) else textDuration
                        findViewById<TextView>(R.id.tvDuration)?.text = textDuration
                    } else {
                        findViewById<Button>(R.id.btnProgress)?.text = TimeFormat.formatDuration(
                            0
                        )
                        findViewById<TextView>(R.id.tvDuration)?.text = textDuration
                    }
                }
                .also { _ ->
                    findViewById<DefaultTimeBar>(R.id.timeBar)?.setDuration(this.mediaData.songDuration)
                    // The time bar takes its length from the song metadata and its position from
                    // the player on the current page, 0 on the others.
                    findViewById<DefaultTimeBar>(R.id.timeBar)?.setPosition(
                        if (position == lastIndex) current else 0L
                    )
                }

            // Apply color scheme
            val color = this.mediaData.colorVibrant?.background ?: this.mediaData.colorDominant?.background
            // Falls back to the layout colors when the item has neither a vibrant nor a dominant
            // background.
            findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.progressBarColor =
                color ?: ContextCompat.getColor(context, R.color.colorProgressThumb)
            // A rebound page starts without the spinner; setBuffering shows it again when needed.
            hideBufferIndicator()
            findViewById<DefaultTimeBar>(R.id.timeBar)?.setPlayedColor(color ?: ContextCompat.getColor(context, R.color.colorProgress))
            findViewById<DefaultTimeBar>(R.id.timeBar)?.setScrubberColor(color ?: ContextCompat.getColor(context, R.color.colorProgressThumb))

            // INVISIBLE keeps the lyrics container's space in the layout while hidden.
            findViewById<FrameLayout>(R.id.lyricViewContainer)?.visibility = View.INVISIBLE
            findViewById<LrcView>(R.id.lyricView)?.apply {
                setEmptyContent(context.resources.getString(R.string.message_empty_lyric))
            }
            findViewById<Button>(R.id.btnLyric)?.apply {
                setOnClickListener(LyricsClickListener(this@PlayerView))
            }

            // Picks the playing or paused look, or resets a non-current page.
            refreshPlayState()
        }

        if (clear) {
            // Despite its name, updateFavoriteIcon also sets the play/pause animation.
            updateFavoriteIcon()
            // Listen for playback changes of the current player
            (MediaRepository.getCurrentPlayer() as PlaybackController).addListener(playbackListener)
        }
    }

    /**
     * On the current page it follows MediaRepository.isPlaying(); on any other page it runs
     * onPositionChanged with the current index, which collapses the container, shows the paused
     * look and resets the button text.
     */
    fun refreshPlayState() {
        if (position == MediaRepository.getCurrentIndex()) {
            if (MediaRepository.isPlaying()) {
                showPlayingAnimation()
            } else {
                showPausedAnimation()
            }
        } else {
            onPositionChanged(MediaRepository.getCurrentIndex())
        }
    }

    /**
     * Writes only when tvDuration is empty or reads "00:00", so a length already shown from the
     * song metadata is not replaced by the player's duration.
     */
    private fun setTimeBarDuration(duration: Long) {
        if (findViewById<TextView>(R.id.tvDuration)?.text.isNullOrEmpty() || findViewById<TextView>(R.id.tvDuration)?.text == "00:00") {
            findViewById<TextView>(R.id.tvDuration)?.text = TimeFormat.formatDuration(duration)
            findViewById<DefaultTimeBar>(R.id.timeBar)?.setDuration(duration)
        }
    }

    /**
     * A no-op when the new position is this page; otherwise it collapses the progress container at
     * once, and a non-current page gets the paused look and a button reset to the full length.
     */
    fun onPositionChanged(newPosition: Int) {
        if (newPosition == position) return

        hideProgressContainer()
        if (position != MediaRepository.getCurrentIndex()) {
            showPausedAnimation()

            // The button's tag caches the duration last written, so repeated calls skip rewriting
            // the same text.
            if (this::mediaData.isInitialized && findViewById<Button>(R.id.btnProgress)?.tag != mediaData.songDuration) {
                updateButtonText(0, mediaData.songDuration)
                findViewById<Button>(R.id.btnProgress)?.tag = mediaData.songDuration
            }
        }
    }

    /**
     * Leaves the field, mediaData and the icon untouched when isActivityAlive fails; otherwise it
     * animates ivFavorite's scale over 500 ms, from 0 to 1 when favoriting and from 1 to 0 when
     * not.
     */
    fun setFavorite(favorite: Boolean) {
        // When isActivityAlive(context) is false, neither the field, mediaData nor the icon changes.
        if (!isActivityAlive(context)) return
        this.favorite = favorite
        mediaData.isFavorite = favorite

        findViewById<ImageView>(R.id.ivFavorite)?.let {
            if (favorite) {
                // Cancel and reset the scale first so a half-finished animation in the other
                // direction does not leave the icon at a partial size.
                it.animate().cancel()
                it.scaleX = 0f
                it.scaleY = 0f
                it.visibility = View.VISIBLE
                it.animate().scaleX(1f).scaleY(1f).setInterpolator(b(a.BOUNCE_OUT))
                    .setDuration(500).withEndAction(ActionRunnable(11, it))
                    .start()
            } else {
                it.animate().cancel()
                it.scaleX = 1f
                it.scaleY = 1f
                it.animate().scaleX(0f).scaleY(0f).setInterpolator(b(a.EASE_OUT_EXPO))
                    .setDuration(500).withEndAction(ActionRunnable(12, it))
                    .start()
            }
        }
    }

    /**
     * Shows the spinner only on the current page, never during a seek, and only when buffering a
     * cloud file; the time bar then takes the underlying player's buffered position, 0 when that
     * player is null.
     */
    private fun setBuffering(isBuffering: Boolean) {
        if (position != MediaRepository.getCurrentIndex()) {
            hideBufferIndicator()
            return
        } else if (seeking) {
            hideBufferIndicator()
            return
        }
        if (isBuffering && MediaRepository.currentMedia.value?.isCloudFile == true) {
            findViewById<DefaultTimeBar>(R.id.timeBar)?.setBufferedPosition(
                (MediaRepository.getCurrentPlayer() as PlaybackController).player?.bufferedPosition ?: 0L
            )
            showBufferIndicator()
        } else {
            hideBufferIndicator()
        }
    }

    /**
     * Elapsed time shows while the container is open or the button is disabled, remaining time
     * otherwise; e.g. current 30000 of 200000 shows 170000 in the remaining case.
     */
    fun updateButtonText(current: Long, total: Long) {
        findViewById<Button>(R.id.btnProgress)?.text = TimeFormat.formatDuration(
            if (progressShown || findViewById<Button>(R.id.btnProgress)?.isEnabled == false) current
            else total - current
        )
    }

    /**
     * Errors from the play/pause refresh are logged and swallowed so the favorite visibility below
     * still updates; mediaData must already be bound.
     */
    fun updateFavoriteIcon() {
        try {
            if (position != MediaRepository.getCurrentIndex()) {
                showPausedAnimation()
            } else if (MediaRepository.isPlaying()) {
                showPlayingAnimation()
            } else {
                showPausedAnimation()
            }
        } catch (e: Throwable) {
            Timber.error(e)
        }
        if (mediaData.isFavorite && findViewById<ImageView>(R.id.ivFavorite)?.visibility != View.VISIBLE) {
            findViewById<ImageView>(R.id.ivFavorite)?.visibility = View.VISIBLE
        } else if (!mediaData.isFavorite && findViewById<ImageView>(R.id.ivFavorite)?.visibility != View.GONE) {
            findViewById<ImageView>(R.id.ivFavorite)?.visibility = View.GONE
        }
    }

    /**
     * Each property is checked before it is set, so repeated calls cause no extra layout or
     * invalidation.
     */
    fun showBufferIndicator() {
        // Show the buffering spinner
        if (findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.visibility != View.VISIBLE) {
            findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.visibility = View.VISIBLE
        }
        if (findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.indeterminateMode != true) {
            findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.indeterminateMode = true
            findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.invalidate()
        }
    }

    /**
     * A null view makes indeterminateMode read as null, so the second check passes, but the safe
     * calls then do nothing.
     */
    fun hideBufferIndicator() {
        // Hide the buffering spinner
        if (findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.visibility == View.VISIBLE) {
            findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.visibility = View.GONE
        }
        if (findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.indeterminateMode != false) {
            findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.indeterminateMode = false
            findViewById<CircularProgressBar>(R.id.progressBarBuffer)?.invalidate()
        }
    }

    fun showPlayingAnimation() {
        // Set the play button animation to indicate that the player is playing
        // and show the "music fly" animation if it is enabled
        if (!PlayerSettings.instance.isPlayingAnimationEnabled(context)) {
            // With the setting off, the play/pause animation is pinned to frame 89 and the
            // music-fly animation is not touched.
            findViewById<LottieAnimationView>(R.id.lottiePlayPause)?.run {
                cancelAnimation()
                setMinAndMaxFrame(89, 89)
                repeatCount = 0
                playAnimation()
            }
            findViewById<ImageButton>(R.id.ibPlayPause)?.isSelected = true

            // Show or hide the buffering spinner based on the player's state
            if ((MediaRepository.getCurrentPlayer() as PlaybackController).playbackState == PlaybackState.BUFFERING) {
                showBufferIndicator()
            } else {
                hideBufferIndicator()
            }
            return
        }

        // If the player is already playing, don't start the "music fly" animation again
        if (PlayerSettings.instance.isPlayingAnimationEnabled(context) && (findViewById<LottieAnimationView>(
                R.id.lottieMusicFly
            )?.run {
                // Skips the whole restart when the music-fly view is visible and animating and the
                // play/pause animation is also running.
                visibility == VISIBLE && isAnimating && this@PlayerView.findViewById<LottieAnimationView>(
                    R.id.lottiePlayPause
                )?.isAnimating == true
            } != true)
        ) {
            // Show the "music fly" animation
            findViewById<LottieAnimationView>(R.id.lottieMusicFly)?.apply {
                // The music-fly animation is loaded from its raw resource each time this branch
                // runs.
                visibility = VISIBLE
                setAnimation(R.raw.musicfly)
                playAnimation()
            }

            // Show the transition animation between the play and pause buttons
            findViewById<LottieAnimationView>(R.id.lottiePlayPause)?.run {
                cancelAnimation()
                // Frames 60 to 89 play once as the transition; the listener below then loops
                // frames 90 to 180.
                setMinAndMaxFrame(60, 89)
                repeatCount = 0
            }

            // Add a listener to the transition animation to start the play/pause animation
            // and set the play button to the appropriate state
            val listener = object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                }

                // The listener removes itself on cancel as well as on end, so a later animation on
                // the same view never triggers the loop.
                override fun onAnimationCancel(animation: Animator) {
                    findViewById<LottieAnimationView>(R.id.lottiePlayPause)?.let {
                        it.removeAnimatorListener(this)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    findViewById<LottieAnimationView>(R.id.lottiePlayPause)?.let {
                        it.removeAnimatorListener(this)
                    }

                    // Start the play/pause animation
                    findViewById<LottieAnimationView>(R.id.lottiePlayPause)?.run {
                        setMinAndMaxFrame(90, 180)
                        // Repeats until the paused look cancels it.
                        repeatCount = ValueAnimator.INFINITE
                        playAnimation()
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
            // The listener must be added before playAnimation so the end of this run is observed.
            findViewById<LottieAnimationView>(R.id.lottiePlayPause)?.run {
                addAnimatorListener(listener)
                playAnimation()
            }

            // Set the play button to the selected state
            findViewById<ImageButton>(R.id.ibPlayPause)?.isSelected = true

            // Show or hide the buffering spinner based on the player's state
            if ((MediaRepository.getCurrentPlayer() as PlaybackController).playbackState == PlaybackState.BUFFERING) {
                showBufferIndicator()
            } else {
                hideBufferIndicator()
            }
        }
    }

    fun showPausedAnimation() {
        // With the setting off, the music-fly animation is hidden and the play/pause animation is
        // pinned to frame 59.
        if (!PlayerSettings.instance.isPlayingAnimationEnabled(context)) {
            findViewById<LottieAnimationView>(R.id.lottieMusicFly)?.apply {
                cancelAnimation()
                clearAnimation()
                visibility = GONE
            }
            findViewById<LottieAnimationView>(R.id.lottiePlayPause)?.run {
                cancelAnimation()
                setMinAndMaxFrame(59, 59)
                repeatCount = 0
                playAnimation()
            }
            findViewById<ImageButton>(R.id.ibPlayPause)?.isSelected = false
            hideBufferIndicator()
            return
        }

        findViewById<LottieAnimationView>(R.id.lottieMusicFly)?.apply {
            cancelAnimation()
            clearAnimation()
            visibility = GONE
        }
        findViewById<ImageButton>(R.id.ibPlayPause)?.isSelected = false
        hideBufferIndicator()
        findViewById<LottieAnimationView>(R.id.lottiePlayPause)?.run {
            // Plays frames 180 to 210 once, and skips the restart when either bound already
            // matches that range.
            if (minFrame != 180f && maxFrame != 210f) {
                cancelAnimation()
                setMinAndMaxFrame(180, 210)
                repeatCount = 0
                playAnimation()
            }
        }
    }

    /**
     * Ignored on non-current pages. The button text always updates; immediate also moves the time
     * bar; while seeking the rest is skipped so drag feedback stays in control.
     */
    fun updateProgress(position: Long, duration: Long, immediate: Boolean = false) {
        if (this.position != MediaRepository.getCurrentIndex()) return

        updateButtonText(position, duration)
        if (immediate) findViewById<DefaultTimeBar>(R.id.timeBar)?.setPosition(position)
        if (seeking) return

        findViewById<DefaultTimeBar>(R.id.timeBar)?.let {
            // Set duration, current position and buffer position of the time bar
            setTimeBarDuration(duration)
            it.setPosition(position)
            // Buffered position comes from the underlying player, 0 when it is null.
            it.setBufferedPosition((MediaRepository.getCurrentPlayer() as PlaybackController).player?.bufferedPosition ?: 0L)
        }
        findViewById<LrcView>(R.id.lyricView)?.let {
            if (it.visibility == View.VISIBLE) {
                // Visible lyrics get the shared base offset and a time 300 ms ahead, e.g. 10000
                // becomes 10300, while 0 stays 0 so the first line is not skipped.
                it.setTimelineOffset(PlayerPagerFragment.baseTimelineOffset)
                it.updateTime(position + if (position != 0L) 300L else 0L)
            }
        }
    }

    /**
     * The arrow goes in the left slot for RTL locales (layout direction 1) and the right slot
     * otherwise; isSelected picks the black arrow, else the transparent one.
     */
    fun updateProgressDrawable(isSelected: Boolean) {
        // Determine if the app is in RTL mode
        val isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1

        // Set the drawable resource ID for the right arrow
        val rightArrowDrawableId =
            R.drawable.ic_keyboard_arrow_right_black_12dp.takeIf { isSelected }
                ?: R.drawable.ic_keyboard_arrow_right_transparent_12dp

        // Set the drawable resources for the button in LTR and RTL modes
        if (isRtl) {
            findViewById<Button>(R.id.btnProgress).setCompoundDrawablesWithIntrinsicBounds(
                rightArrowDrawableId,
                0,
                0,
                0
            )
        } else {
            findViewById<Button>(R.id.btnProgress).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                rightArrowDrawableId,
                0
            )
        }
    }

    /**
     * Centers the drag view on the touch point using half its layout size, computed with integer
     * division.
     */
    fun moveDragView(event: MotionEvent) {
        dragView?.let { view ->
            view.translationX = event.x - view.layoutParams.width / 2
            view.translationY = event.y - view.layoutParams.height / 2
        }
    }

    /**
     * Returns at once when the container is not shown or already GONE; progressShown is cleared
     * before the animation so calls made during it return early.
     */
    fun hideProgressContainer(animation: Boolean = false) {
        if (!progressShown || findViewById<LinearLayout>(R.id.progressContainer).visibility == View.GONE) return
        progressShown = false
        if (!animation) {
            // Without animation the container just disappears and the arrow returns to its
            // selected drawable.
            findViewById<LinearLayout>(R.id.progressContainer).visibility = View.GONE
            updateProgressDrawable(true)
        } else {
            val timeBar = findViewById<DefaultTimeBar>(R.id.timeBar)
            val startWidth = timeBar.width

            progressAnimator?.cancel()
            // Shrinks from the time bar's current width to 50 px over 350 ms; the update and end
            // listeners apply the widths and finish the collapse.
            progressAnimator = ValueAnimator.ofInt(startWidth, 50)
                .apply {
                    addUpdateListener(
                        PlayerProgressAnimator(
                            0,
                            startWidth,
                            this@PlayerView
                        )
                    )
                    addListener(PlayerViewAnimatorListener(this@PlayerView, startWidth))
                    duration = 350
                    interpolator = b(a.EASE_OUT_EXPO)
                    start()
                }
        }
    }

    /**
     * A GONE container expands only when progressShown is false; a visible one collapses with
     * animation, and a GONE container already marked shown is left alone.
     */
    fun toggleProgressContainer() {
        if (findViewById<LinearLayout>(R.id.progressContainer)?.visibility == View.GONE) {
            if (!progressShown) {
                progressShown = true

                // Target width is the button parent's width, minus the button's left edge and
                // width, minus dpToPx(50).
                val endWidth =
                    (findViewById<Button>(R.id.btnProgress).parent as View).width -
                            findViewById<Button>(R.id.btnProgress).left -
                            findViewById<Button>(R.id.btnProgress).width - dpToPx(50)

                progressAnimator?.cancel()
                // E.g. parent width 1000, button left 40, button width 300 and 50 dp as 150 px
                // give 0 to 510 over 300 ms.
                progressAnimator = ValueAnimator.ofInt(0, endWidth)
                    .apply {
                        addUpdateListener(
                            PlayerProgressAnimator(
                                1,
                                endWidth,
                                this@PlayerView
                            )
                        )
                        addListener(PlayerViewExpandListener(this@PlayerView, endWidth))
                        duration = 300
                        interpolator = b(a.EASE_OUT_EXPO)
                        start()
                    }
            }
        } else {
            hideProgressContainer(true)
        }
    }

    /**
     * Delegates to MusicPlayerHelper with this page's position.
     */
    private fun togglePlayPause() {
        // Playing or pausing always collapses the progress container.
        com.code.app.factory.core.MusicPlayerHelper.togglePlayPause(position)
        hideProgressContainer(true)
    }

    fun showLyricView() {
        findViewById<FrameLayout>(R.id.lyricViewContainer)?.visibility = View.VISIBLE
    }

    fun hideLyricView() {
        findViewById<FrameLayout>(R.id.lyricViewContainer)?.visibility = View.INVISIBLE
    }

    /**
     * Ignored on non-current pages and while the player reports a non-positive duration; a
     * differing time bar tag leads to setTimeBarDuration, which still writes only over an empty or
     * "00:00" label.
     */
    fun updateDurationIfChanged() {
        if (position != MediaRepository.getCurrentIndex()) {
            return
        }
        val total = (MediaRepository.getCurrentPlayer() as PlaybackController).duration
        if (total > 0) {
            val timeBar = findViewById<DefaultTimeBar>(R.id.timeBar)
            val currentTag = timeBar?.tag
            val totalStr = total.toString()

            if (currentTag != totalStr) {
                setTimeBarDuration(total)
            }
        }
    }

    // Entry points used by the listener classes
    companion object {
        /**
         * These forwarders let listener classes reach private members of a given view.
         */
        fun togglePlayPause(view: PlayerView) = view.togglePlayPause()
        fun setBuffering(view: PlayerView, isBuffering: Boolean) = view.setBuffering(isBuffering)
        fun getMediaData(view: PlayerView) = view.mediaData
        fun toggleProgressContainer(view: PlayerView) = view.toggleProgressContainer()
        fun hideProgressContainer(view: PlayerView, animation: Boolean) = view.hideProgressContainer(animation)
        /**
         * Despite its name, it shows the paused look, and only when the given view is the current
         * page.
         */
        fun refreshIfCurrent(view: PlayerView) {
            if (view.position == MediaRepository.getCurrentIndex()) {
                view.showPausedAnimation()
            }
        }
        fun showLyricView(view: PlayerView) = view.showLyricView()
        fun hideLyricView(view: PlayerView) = view.hideLyricView()
        fun updateDurationIfChanged(view: PlayerView) = view.updateDurationIfChanged()
        fun dispatchTouch(view: PlayerView, event: MotionEvent) = view.moveDragView(event)
        /**
         * Refreshes the play state, then on the page matching the playing position shows the
         * spinner for a cloud file when the player is set to play when ready.
         */
        fun onPlaybackChanged(view: PlayerView, playingPosition: Int) {
            view.refreshPlayState()
            // Show buffer indicator when the player is being prepared (for cloud files)
            if (playingPosition == view.position && (MediaRepository.getCurrentPlayer() as PlaybackController).isPlayWhenReady) {
                if (MediaRepository.currentMedia.value?.isCloudFile == true) {
                    view.showBufferIndicator()
                }
            }
        }

    }

    // Instance forms used by the listener classes in app.player.pager
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * findCachedViewById above does no caching; each call searches the view tree again.
     */
    fun hideProgressWithDefault() = hideProgressContainer()

    /**
     * These instance forms pass this view to the companion functions.
     */
    fun hideProgressFromStatic(animation: Boolean) = hideProgressContainer(this, animation)

    fun updateProgressWithDefault(position: Long, duration: Long) = updateProgress(position, duration)

    fun setBufferingFromStatic(isBuffering: Boolean) = setBuffering(this, isBuffering)

    fun refreshIfCurrent() = refreshIfCurrent(this)

    fun onPlaybackChanged(playingPosition: Int) = onPlaybackChanged(this, playingPosition)

    fun dispatchTouch(event: MotionEvent) = dispatchTouch(this, event)

    /** The pager went to the background: a shown progress container is folded away. */
    fun onPause() = hideProgressContainer()
}
