package com.code.app.view.lockscreen

import android.app.NotificationManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.cast.player.PlaybackController
import app.cast.player.PlaybackState
import app.cast.player.PlayerListenerAdapter
import app.databinding.ActivityLockScreenPlayerBinding
import app.di.factory.session.LyricsFileSource
import app.di.factory.session.LyricsTextLoader
import app.factory.core.MediaRepository
import app.player.helper.animation.FavoriteAnimation
import app.ui.lockscreen.FavoriteAnimationCallback
import app.ui.lockscreen.LongPressGestureListener
import app.ui.lockscreen.LyricsCallback
import app.ui.lockscreen.SeekPositionAction
import app.ui.lockscreen.parseLyricsCoroutine
import com.airbnb.lottie.LottieAnimationView
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Timber

/**
 * The player shown over the lock screen while music plays: the playing item's artwork, title,
 * artist and lyrics. A double tap toggles the favourite mark; a long press then a horizontal drag
 * seeks, a vertical drag changes the volume.
 */
class LockScreenPlayerActivity : AppCompatActivity() {

    companion object {
        /** Set while the lock-screen player is showing, so the screen-off receiver starts it only once. */
        @JvmField
        var F = false

        @JvmStatic
        fun handleDoubleTap(activity: LockScreenPlayerActivity, e: MotionEvent) {
            val media = activity.mediaData ?: return
            FavoriteAnimation.showFavoriteAnimation(
                activity.binding.container, Point(e.x.toInt(), e.y.toInt()), media.isFavorite, false,
                FavoriteAnimationCallback(activity, media)
            )
        }

        /** The long press has settled: the drag that follows seeks or changes the volume. */
        @JvmStatic
        fun handleLongPress(activity: LockScreenPlayerActivity, e: MotionEvent) {
            activity.touchX = e.x
            activity.touchY = e.y
        }

        /** Lyrics of an item arrived; they are shown when the item is still the one displayed. */
        @JvmStatic
        fun applyLyrics(activity: LockScreenPlayerActivity, lyrics: String?, mediaData: MediaData) {
            if (activity.mediaData != mediaData || activity.isFinishing) return
            activity.lifecycleScope.launch { activity.parseLyricsCoroutine(lyrics, mediaData) }
        }

        @JvmStatic
        fun updateFavorite(activity: LockScreenPlayerActivity, isFavorite: Boolean) {
            activity.binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, if (isFavorite) R.drawable.ic_favorite_black_24dp else 0, 0)
        }
    }

    lateinit var binding: ActivityLockScreenPlayerBinding
    var mediaData: MediaData? = null
        private set

    var isLongPressing = false
    var touchX = 0f
    var touchY = 0f
    var savedPosition = 0L
    var savedVolume = 1f
    var glowView: LottieAnimationView? = null

    private lateinit var gestureDetector: GestureDetectorCompat

    private val playerListener = object : PlayerListenerAdapter() {
        override val playWhenReady: Boolean get() = false

        override fun onStateChanged(state: PlaybackState) {
            // The lock-screen player goes away with the music.
            if (state == PlaybackState.IDLE || state == PlaybackState.ENDED) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showOverLockScreen()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_screen_player)
        F = true
        // The full-screen notification that started this screen has done its work.
        val notificationId = intent.getIntExtra("lock_screen_player_notification_id", -1)
        if (notificationId != -1) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
        }
        gestureDetector = GestureDetectorCompat(this, LongPressGestureListener(this))
        binding.container.setOnTouchListener { _, event -> onContainerTouch(event) }
        MediaRepository.currentMedia.observe(this) { showMedia(it) }
        player().addListener(playerListener)
        hideSystemUi(window.decorView)
    }

    override fun onDestroy() {
        super.onDestroy()
        F = false
        player().removeListener(playerListener)
    }

    private fun player(): PlaybackController = MediaRepository.getPlayer()

    private fun showOverLockScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun showMedia(media: MediaData?) {
        mediaData = media
        binding.setVariable(6, media)
        binding.executePendingBindings()
        media ?: return
        updateFavorite(this, media.isFavorite)
        if (!media.isCloudFile) {
            lifecycleScope.launch {
                val callback = LyricsCallback(this@LockScreenPlayerActivity, media)
                try {
                    val lyrics = withContext(Dispatchers.IO) { LyricsTextLoader(LyricsFileSource(media.url, true)).invoke() }
                    callback(lyrics, null)
                } catch (e: Throwable) {
                    callback(null, e)
                }
            }
        }
    }

    /** Hides the status and navigation bars (they come back with a swipe). */
    @Suppress("DEPRECATION")
    fun hideSystemUi(decor: View) {
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    fun findViewCached(id: Int): View? = findViewById(id)

    /** The screen's views are all there while it shows, so a lookup by id gives the view. */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id) as T

    fun onLongPressStarted(e: MotionEvent) {
        Timber.debug("Lock screen long press at ${e.x}, ${e.y}")
    }

    private fun onContainerTouch(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        if (!isLongPressing) return true
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                glowView?.translationX = event.x - (glowView?.width ?: 0) / 2
                glowView?.translationY = event.y - (glowView?.height ?: 0) / 2
                val dx = event.x - touchX
                val dy = event.y - touchY
                val width = binding.container.width.coerceAtLeast(1)
                val height = binding.container.height.coerceAtLeast(1)
                if (Math.abs(dx) >= Math.abs(dy)) {
                    // A drag across the whole width moves through the whole item.
                    val duration = player().getDuration()
                    val target = (savedPosition + dx / width * duration).toLong().coerceIn(0L, duration)
                    SeekPositionAction(target).invoke()
                } else {
                    // A drag up the whole height raises the volume from silent to full.
                    player().fadeVolume((savedVolume - dy / height).coerceIn(0f, 1f))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isLongPressing = false
                glowView?.let { binding.container.removeView(it) }
                glowView = null
            }
        }
        return true
    }
}
