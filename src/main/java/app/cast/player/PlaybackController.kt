/*
 * Drives one play queue on whichever player is current, an ExoPlayer or a CastPlayer, keeping
 * mediaQueue, the ConcatenatingMediaSource and the Cast queue in the same order. Queue edits and
 * shuffle changes set pendingUpdate and post queueUpdateTask to the main-thread handler, which
 * rebuilds the play order from the player's timeline and then notifies the listeners. Transport
 * calls go through controlDispatcher, which the media session and the notification share. The
 * controller registers itself for player events: state changes feed dispatchState (progress ticks,
 * service start, idle stop), and Cast availability moves playback between players through
 * switchTo. The init block comes last, so the players are built only after every field exists.
 */
package app.cast.player

import android.animation.ValueAnimator
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import app.media.data.MediaItemData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.code.app.mediaplayer.AudioPlayerService
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ShuffleOrder
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import app.logging.Timber
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

/**
 * The player session behind the app's playback: it keeps the play queue (mediaQueue, one media
 * source per item in concatenatingMediaSource), plays it on a local ExoPlayer or, while a Cast
 * session is available, on the Cast device, and tells its PlayerListeners what happens. Listener
 * events as the app reads them: onStateChanged for play state changes, onVideoSizeChanged(old, new)
 * when the current queue index changes, onEnded when the queue (or its shuffle order) changed,
 * onReady after the player was prepared, onProgress about once a second while playing.
 */
open class PlaybackController @JvmOverloads constructor(
    val context: Context,
    val retryCount: Int = PlayerDefaults.retryCount,
    val repeatCount: Int = PlayerDefaults.repeatCount,
    val handleAudioFocus: Boolean = true
) : SessionAvailabilityListener, Player.EventListener {

    /**
     * Shared by every instance, so NOTIFICATION_ID and the cache are the same for all controllers.
     */
    companion object {
        /** Disk cache of streamed media, shared by every controller (see MediaSourceBuilder). */
        var sharedSink: com.google.android.exoplayer2.upstream.cache.SimpleCache? = null
        /**
         * Handed to CastNotificationBuilder in setNotificationEnabled.
         */
        const val NOTIFICATION_ID = 1544
        /** How long playback may stay paused or stopped before the background service stops. */
        const val IDLE_STOP_DELAY_MS = 10 * 60 * 1000L
    }

    /**
     * Every task and queue update is posted here, so they all run in order on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * A concurrent queue, so a listener can add or remove listeners while the others are being
     * told of an event.
     */
    val listeners = ConcurrentLinkedQueue<PlayerListener>()
    /**
     * Copy-on-write, so holders can be added while switchTo iterates over them.
     */
    val playerViewSwitchers = CopyOnWriteArrayList<PlayerViewHolder>()
    val requestListeners = ConcurrentLinkedQueue<Any?>()
    val sleepTimerListeners = ConcurrentLinkedQueue<PlayerMarker?>()
    /**
     * Read by getSleepRemaining; with no timer, or a timer whose inner timer is null, the
     * remaining time is 0.
     */
    var sleepTimer: ProgressTimer? = null

    /**
     * Index i here is source i in concatenatingMediaSource. Every queue edit below changes both
     * lists at the same index so they stay aligned.
     */
    val mediaQueue = ArrayList<MediaItemData>()
    val concatenatingMediaSource = ConcatenatingMediaSource()
    /** Queue indices in play order: the shuffle order while shuffling, else 0 until queueSize. */
    var shuffledWindows: List<Int> = ArrayList()
    /** Set when the queue changed, so the next timeline change reports it to the listeners. */
    @JvmField var pendingUpdate = false
    /** Set while a pause fades out, so the player's own state reports don't undo the PAUSED sent. */
    @JvmField var suppressPlayback = false

    /**
     * Created on demand by ensureExoPlayer and set back to null by release.
     */
    var exoPlayer: SimpleExoPlayer? = null
        private set
    /**
     * Set only in init, and only when Play services are available; null otherwise.
     */
    var castPlayer: CastPlayer? = null
        private set
    /**
     * The player that transport, the media session, the notification and the views are bound to:
     * exoPlayer or castPlayer.
     */
    var currentPlayer: Player? = null
        private set
    val player: Player? get() = currentPlayer
    val internalPlayer: Player? get() = currentPlayer

    /**
     * The single path for play, pause, seek, skip and stop, so commands from the app, the session
     * and the notification are handled alike.
     */
    private val controlDispatcher = CastPlaybackController(this, true)
    /** Watches the media requests of streamed items (the app sets the cloud drives' header filler). */
    var transferListener: com.google.android.exoplayer2.upstream.TransferListener? = null
    private var volumeAnimator: ValueAnimator? = null
    /**
     * Kept even without a player, so ensureExoPlayer gives a new player the last volume.
     */
    private var volume = 1f
    private var shuffleEnabled = false
    private var audioFocusEnabled = handleAudioFocus
    /**
     * Starts as UNKNOWN, so the first real state always reaches the listeners in dispatchState.
     */
    private var lastState = PlaybackState.UNKNOWN
    /**
     * TIME_UNSET means a resume starts at the item's default position; stopCurrentPlayer and
     * release store the real position here.
     */
    private var savedPositionMs = C.TIME_UNSET
    /** Stops the background service when playback is still inactive after IDLE_STOP_DELAY_MS. */
    private val idleStopTask = Runnable {
        // Checked again when the task runs, so playback that started within the delay keeps the
        // service alive.
        if (!isPlaybackActive()) AudioPlayerService.setServiceActive(false)
    }
    /** Reports a changed queue (or shuffle order) to the listeners once the player has it. */
    private val queueUpdateTask = Runnable {
        // Runs on a queue change, or while no play order has been built yet; other timeline
        // changes leave the order alone.
        if (shuffledWindows.isEmpty() || pendingUpdate) {
            pendingUpdate = false
            // An exception from a listener or the timeline is logged, so it does not escape into
            // the handler's looper.
            try {
                updateShuffledWindows()
                for (listener in listeners) listener.onEnded()
                // Forced, so listeners are told the index even when it is unchanged, since the
                // item at that index may now be different.
                updateCurrentWindow(getCurrentIndex(), true, true)
            } catch (e: Throwable) {
                Timber.error(e)
            }
        }
    }
    /** Tells the listeners the position about once a second while playing. */
    private val progressTask = object : Runnable {
        override fun run() {
            for (listener in listeners) listener.onProgress(getCurrentPosition(), getDuration())
            // Reposts itself each second. dispatchState and release remove it, and dispatchState
            // removes any earlier post before starting it, so only one chain of ticks runs.
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Mirrors currentWindow for readers of the field; updateCurrentWindow writes both.
     */
    var playingWindowIndex: Int = 0
    /**
     * A position in mediaQueue, not in the play order. For example, with shuffledWindows [2,0,1]
     * and currentWindow 2, the first item in play order is the one playing.
     */
    private var currentWindow = 0

    /* notification and media session */
    var notificationSmallIcon: Int = android.R.drawable.ic_media_play
    val iconResId: Int get() = notificationSmallIcon
    var defaultArtwork: Int = 0
    var thumbnailOptions: RequestOptions? = null
    var contentIntent: PendingIntent? = null
    private var notificationManager: CastNotificationBuilder? = null
    private var notificationChannel: String? = null
    private var actionBuilder: MediaSessionActionBuilder? = null
    private var mediaSession: MediaSessionCompat? = null
    private var sessionConnector: MediaSessionConnector? = null
    /**
     * Belongs to currentArtworkItem. buildMetadata uses it only while that item is the current
     * one.
     */
    private var currentArtwork: Bitmap? = null
    private var currentArtworkItem: MediaItemData? = null

    /**
     * Returns the existing player if there is one. A new one gets every remembered setting
     * (volume, shuffle, repeat, speed, audio focus), so a player rebuilt after release behaves
     * like the old one.
     */
    private fun ensureExoPlayer(): SimpleExoPlayer {
        exoPlayer?.let { return it }
        val exo = SimpleExoPlayer.Builder(context)
            .setLoadControl(BufferingLoadControl(2500L, 5000L))
            .build()
        exo.addListener(this)
        exo.setAudioAttributes(AudioAttributes.Builder()
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build(), audioFocusEnabled && handleAudioFocus)
        exo.setHandleAudioBecomingNoisy(true)
        exo.setSeekParameters(PlayerDefaults.seekParameters)
        exo.volume = volume
        exo.shuffleModeEnabled = shuffleEnabled
        exo.repeatMode = toPlayerRepeatMode(repeatMode)
        exo.setPlaybackParameters(PlaybackParameters(playbackSpeed))
        exoPlayer = exo
        // Does not take over from a Cast player that is already current. prepareAt and switchTo
        // set currentPlayer themselves.
        if (currentPlayer == null) currentPlayer = exo
        return exo
    }

    /* ── queue ─────────────────────────────────────────────────── */

    val queueSize: Int get() = mediaQueue.size

    /** The queue in play order (the order the queue screen shows). */
    val queue: List<MediaItemData>
        get() = if (shuffledWindows.size == mediaQueue.size) shuffledWindows.map { mediaQueue[it] } else ArrayList(mediaQueue)

    /**
     * Indexes the queue's own order. Use queue for the play order.
     */
    fun getMediaItem(index: Int): MediaItemData = mediaQueue[index]

    fun getCurrentIndex(): Int = currentWindow
    val currentIndex: Int @JvmName("currentIndexValue") get() = currentWindow
    val currentQueueIndex: Int get() = currentWindow
    fun getCurrentWindowIndex(): Int = currentWindow

    /** Replaces the queue; with a start index the player is prepared there at once. */
    fun loadQueue(items: List<MediaItemData>, startIndex: Int?, startPositionMs: Long, playWhenReady: Boolean) {
        // The queue and its sources are replaced together, so index i keeps matching in both.
        mediaQueue.clear()
        mediaQueue.addAll(items)
        concatenatingMediaSource.clear()
        concatenatingMediaSource.addMediaSources(items.map { MediaSourceBuilder.createMediaSource(context, it, transferListener) })
        // An empty order plus pendingUpdate makes the posted queueUpdateTask rebuild the order and
        // tell the listeners.
        shuffledWindows = ArrayList()
        pendingUpdate = true
        if (startIndex != null && items.isNotEmpty()) {
            // The start index is clamped; for example, 7 on a three-item queue prepares index 2.
            // An empty list or a null index skips preparing.
            prepareAt(startIndex.coerceIn(0, items.size - 1), startPositionMs, playWhenReady)
        }
        handler.post(queueUpdateTask)
    }

    fun setQueue(items: List<MediaItemData>, startIndex: Int, startPositionMs: Long, playWhenReady: Boolean) {
        loadQueue(items, startIndex, startPositionMs, playWhenReady)
    }

    /** Inserts items at a queue position (clamped to the queue), on the local player and the Cast device. */
    fun addQueueItems(position: Int, items: List<MediaItemData>) {
        // The position is clamped to 0..size, so -1 inserts at the front and a large value
        // appends.
        if (items.isEmpty()) return
        val index = position.coerceIn(0, mediaQueue.size)
        mediaQueue.addAll(index, items)
        concatenatingMediaSource.addMediaSources(index, items.map { MediaSourceBuilder.createMediaSource(context, it, transferListener) })
        if (currentPlayer === castPlayer) insertCastItems(items, index)
        // Keeps the same item current after an insert at or before it. For example, currentWindow
        // 3 plus two items at index 1 gives 5. When the queue was empty before, it stays 0.
        if (index <= currentWindow && mediaQueue.size > items.size) currentWindow += items.size
        pendingUpdate = true
        // With no player, an idle player or an empty timeline, no timeline change will arrive to
        // post the update, so it is posted here. Otherwise onTimelineChanged posts it.
        if (currentPlayer?.playbackState == Player.STATE_IDLE || currentPlayer?.currentTimeline?.isEmpty != false) {
            handler.post(queueUpdateTask)
        }
    }

    /** Sends queue items to the Cast device, before the item at beforeIndex or (null) at the end. */
    fun insertCastItems(items: List<MediaItemData>, beforeIndex: Int?) {
        val cast = castPlayer ?: return
        val timeline = cast.currentTimeline
        // The Cast window uid is that item's queue id. An index past the Cast timeline, or null,
        // gives INVALID_ITEM_ID, which appends at the end.
        val periodId = if (beforeIndex != null && beforeIndex < timeline.windowCount) {
            timeline.getWindow(beforeIndex, com.google.android.exoplayer2.Timeline.Window()).uid as Int
        } else MediaQueueItem.INVALID_ITEM_ID
        val castItems = items.map { MediaSourceBuilder.toQueueItem(MediaSourceBuilder, it) }.toTypedArray()
        // A copy of the queue as sent, handed with the result status to QueueResultCallback.
        val snapshot = ArrayList(mediaQueue)
        cast.addItems(periodId, *castItems)?.setResultCallback { QueueResultCallback(this, snapshot).onResult(it.status) }
    }

    /** Moves a queue entry from one play-order position to another. */
    fun moveQueueItem(fromPosition: Int, toPosition: Int) {
        val size = mediaQueue.size
        // Positions outside the queue, or a move onto itself, change nothing.
        if (fromPosition !in 0 until size || toPosition !in 0 until size || fromPosition == toPosition) return
        // While shuffling with a full order, only the play order changes. For example, order
        // [2,0,1] with a move from 0 to 2 becomes [0,1,2]. mediaQueue, the sources and the Cast
        // queue stay as they are.
        if (isShuffleModeEnabled && shuffledWindows.size == size) {
            val order = ArrayList(shuffledWindows)
            order.add(toPosition, order.removeAt(fromPosition))
            concatenatingMediaSource.setShuffleOrder(ShuffleOrder.DefaultShuffleOrder(order.toIntArray(), Random.nextLong()))
        } else {
            // The playing item is remembered before the move, because its index may shift.
            val playing = mediaQueue[currentWindow.coerceIn(0, size - 1)]
            mediaQueue.add(toPosition, mediaQueue.removeAt(fromPosition))
            concatenatingMediaSource.moveMediaSource(fromPosition, toPosition)
            if (currentPlayer === castPlayer) {
                castPlayer?.let { cast ->
                    val timeline = cast.currentTimeline
                    if (fromPosition < timeline.windowCount) {
                        // Cast moves by item id: the id of the window at fromPosition, taken
                        // before the Cast queue changes.
                        cast.moveItem(timeline.getWindow(fromPosition, com.google.android.exoplayer2.Timeline.Window()).uid as Int, toPosition)
                    }
                }
            }
            // Finds the remembered item again. With equal items in the queue, this is the first
            // match.
            currentWindow = mediaQueue.indexOf(playing)
        }
        // Nothing is posted here; the player's next onTimelineChanged runs queueUpdateTask.
        pendingUpdate = true
    }

    /** The Cast queue keeps the local queue's order, so a queue index is its Cast window index. */
    fun getCastWindowIndex(index: Int): Int = index

    fun updateShuffledWindows() {
        val order = ArrayList<Int>()
        val timeline = currentPlayer?.currentTimeline
        // Walks the player's timeline only while its window count matches the queue. Otherwise,
        // for example before the player has the new sources, the order is 0 until size.
        if (timeline != null && timeline.windowCount == mediaQueue.size && !timeline.isEmpty) {
            var i = timeline.getFirstWindowIndex(isShuffleModeEnabled)
            // REPEAT_MODE_OFF makes getNextWindowIndex return INDEX_UNSET after the last window
            // instead of wrapping, and the size cap stops the walk after windowCount steps.
            while (i != C.INDEX_UNSET && order.size < timeline.windowCount) {
                order.add(i)
                i = timeline.getNextWindowIndex(i, Player.REPEAT_MODE_OFF, isShuffleModeEnabled)
            }
        } else {
            for (i in mediaQueue.indices) order.add(i)
        }
        shuffledWindows = order
    }

    /** Records the current index; listeners hear of a change (or of every call when forced). */
    fun updateCurrentWindow(index: Int, notify: Boolean, force: Boolean) {
        val old = currentWindow
        // An unchanged index returns early unless forced, so listeners, artwork and the
        // notification are not refreshed for nothing.
        if (old == index && !force) return
        currentWindow = index
        playingWindowIndex = index
        if (notify) listeners.forEach { it.onVideoSizeChanged(old, index) }
        // Indices outside the queue skip artwork, but still refresh the session metadata and the
        // notification.
        if (index in mediaQueue.indices) loadArtwork(mediaQueue[index], index, null)
        // Makes the session call buildMetadata again for the new current item.
        sessionConnector?.invalidateMediaSessionMetadata()
        notificationManager?.invalidate()
    }

    /* ── transport ─────────────────────────────────────────────── */

    fun prepareAt(windowIndex: Int, positionMs: Long, playWhenReady: Boolean) {
        // An empty queue leaves the player as it is. Otherwise the index is clamped into the
        // queue.
        if (mediaQueue.isEmpty()) return
        val index = windowIndex.coerceIn(0, mediaQueue.size - 1)
        val cast = castPlayer
        if (cast != null && currentPlayer === cast) {
            // The whole queue is sent to Cast, with the repeat mode, on every prepare.
            val items = mediaQueue.map { MediaSourceBuilder.toQueueItem(MediaSourceBuilder, it) }.toTypedArray()
            val snapshot = ArrayList(mediaQueue)
            cast.loadItems(items, index, positionMs, toPlayerRepeatMode(repeatMode))
                ?.setResultCallback { QueueResultCallback(this, snapshot).onResult(it.status) }
            cast.playWhenReady = playWhenReady
        } else {
            val exo = ensureExoPlayer()
            // Makes the local player current even when a Cast player was current before.
            currentPlayer = exo
            exo.setMediaSource(concatenatingMediaSource)
            exo.prepare()
            // A positionMs of TIME_UNSET starts the window at its default position.
            exo.seekTo(index, positionMs)
            exo.playWhenReady = playWhenReady
        }
        // Not forced, so listeners hear of the index only if it changed; onReady goes to every
        // listener either way.
        updateCurrentWindow(index, true, false)
        listeners.forEach { it.onReady() }
    }

    fun playQueueItem(index: Int, positionMs: Long, playWhenReady: Boolean) {
        val p = currentPlayer
        // A player without loaded media cannot seek to a window, so it is prepared at that index
        // instead.
        if (p == null || p.playbackState == Player.STATE_IDLE || p.currentTimeline.isEmpty) {
            prepareAt(index, positionMs, playWhenReady)
        } else {
            controlDispatcher.seekToWindow(p, index, positionMs, playWhenReady)
            updateCurrentWindow(index, true, false)
        }
    }

    /**
     * TIME_UNSET starts the chosen item at its default position, and playback starts.
     */
    fun skipToQueueItem(index: Int) = playQueueItem(index, C.TIME_UNSET, true)

    fun seekTo(positionMs: Long) {
        val p = currentPlayer ?: return
        // Seeks within the item the player is on.
        controlDispatcher.dispatchSeekTo(p, p.currentWindowIndex, positionMs)
    }

    fun pausePlayback() {
        val p = currentPlayer ?: return
        controlDispatcher.dispatchSetPlayWhenReady(p, false)
    }

    fun resumePlayback() {
        val p = currentPlayer
        // A player that is idle or ended is prepared again. After the end, the item restarts from
        // its default position; after a stop, it resumes from savedPositionMs.
        if (p == null || p.playbackState == Player.STATE_IDLE || p.playbackState == Player.STATE_ENDED) {
            val position = if (p?.playbackState == Player.STATE_ENDED) C.TIME_UNSET else savedPositionMs
            prepareAt(currentWindow, position, true)
        } else {
            controlDispatcher.dispatchSetPlayWhenReady(p, true)
        }
    }

    fun stopCurrentPlayer() {
        val p = currentPlayer ?: return
        // The position is saved before stopping, so resumePlayback can restart there.
        savedPositionMs = p.currentPosition
        controlDispatcher.dispatchStop(p, false)
    }

    /** Next and previous in play order, as the media session and the notification go. */
    val queueListener = QueueListener()

    inner class QueueListener {
        fun onTrackFinished(player: Player) {
            // Next and previous go through controlDispatcher like every other command.
            controlDispatcher.dispatchNext(player)
        }

        fun onSkipToPrevious(player: Player) {
            controlDispatcher.dispatchPrevious(player)
        }
    }

    /** Drops the players and the notification; the queue and position stay for the next prepare. */
    fun release() {
        // The scheduled tasks are removed first, so none of them runs against a released player.
        handler.removeCallbacks(idleStopTask)
        handler.removeCallbacks(progressTask)
        volumeAnimator?.cancel()
        // When disabling, only the notification's player is cleared. The channel argument is not
        // read.
        setNotificationEnabled(false, notificationChannel ?: "", null)
        notificationManager = null
        sessionConnector?.setPlayer(null)
        mediaSession?.release()
        mediaSession = null
        sessionConnector = null
        exoPlayer?.let {
            savedPositionMs = it.currentPosition
            it.removeListener(this)
            it.release()
        }
        exoPlayer = null
        // A Cast player stays current, so playback on the Cast device goes on after release.
        if (currentPlayer !== castPlayer) currentPlayer = null
        // With IDLE as the last state, the next PLAYING after a prepare counts as a change and
        // restarts the ticks and the service.
        lastState = PlaybackState.IDLE
    }

    /* ── state ─────────────────────────────────────────────────── */

    fun getPlaybackState(): PlaybackState = currentPlayer?.let { toState(it) } ?: PlaybackState.IDLE
    /**
     * With no player, the state is IDLE.
     */
    val playbackState: PlaybackState @JvmName("playbackStateValue") get() = getPlaybackState()

    fun isPlaying(): Boolean = currentPlayer?.isPlaying == true
    val isPlaying: Boolean @JvmName("playing") get() = isPlaying()

    val isPlayWhenReady: Boolean get() = currentPlayer?.playWhenReady == true

    /** Playing or about to play: playWhenReady is set and the player has media that isn't over. */
    fun isPlaybackActive(): Boolean {
        // suppressPlayback makes a pause that is still fading out count as inactive. The idle stop
        // task relies on this check.
        val p = currentPlayer ?: return false
        return p.playWhenReady && !suppressPlayback &&
                p.playbackState != Player.STATE_IDLE && p.playbackState != Player.STATE_ENDED
    }
    val isPlaybackActive: Boolean @JvmName("playbackActive") get() = isPlaybackActive()

    fun isPlaybackStopped(): Boolean {
        // With no player, playback counts as stopped.
        val p = currentPlayer ?: return true
        return p.playbackState == Player.STATE_IDLE || p.playbackState == Player.STATE_ENDED
    }

    fun isReady(): Boolean = currentPlayer?.let { it.playbackState != Player.STATE_IDLE } == true

    fun getCurrentPosition(): Long = currentPlayer?.currentPosition ?: 0L
    val currentPosition: Long @JvmName("currentPositionMs") get() = getCurrentPosition()

    /**
     * An unknown duration (TIME_UNSET) reads as 0.
     */
    fun getDuration(): Long = currentPlayer?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L
    val duration: Long @JvmName("durationMs") get() = getDuration()

    /**
     * Only the local player has an audio session. Otherwise this is 0.
     */
    val audioSessionId: Int get() = exoPlayer?.audioSessionId ?: 0

    /* ── modes ─────────────────────────────────────────────────── */

    var repeatMode: RepeatMode = RepeatMode.OFF
        set(value) {
            // Stored and applied to both players, so a switch between them keeps the mode.
            field = value
            exoPlayer?.repeatMode = toPlayerRepeatMode(value)
            castPlayer?.repeatMode = toPlayerRepeatMode(value)
        }

    fun cycleRepeatMode() {
        // The when below lists all three constants, so the mode steps by declaration order, and
        // the last constant wraps to the first.
        repeatMode = RepeatMode.values()[(repeatMode.ordinal + 1) % RepeatMode.values().size]
    }

    private fun toPlayerRepeatMode(mode: RepeatMode): Int = when (mode) {
        RepeatMode.ALL -> Player.REPEAT_MODE_ALL
        RepeatMode.ONE -> Player.REPEAT_MODE_ONE
        RepeatMode.OFF -> Player.REPEAT_MODE_OFF
    }

    /**
     * The current player's setting comes first. shuffleEnabled is used only when there is no
     * player.
     */
    val isShuffleModeEnabled: Boolean get() = currentPlayer?.shuffleModeEnabled ?: shuffleEnabled
    val shuffleModeEnabled: Boolean get() = isShuffleModeEnabled

    /**
     * Turns shuffle on or off; randomMode draws a new shuffle order and prepares the current item
     * again with it.
     */
    fun setShuffleMode(enabled: Boolean, randomMode: Boolean = false) {
        // Remembered, so a player created later by ensureExoPlayer starts with this mode.
        shuffleEnabled = enabled
        if (randomMode && mediaQueue.isNotEmpty()) {
            val order = ShuffleOrder.DefaultShuffleOrder(mediaQueue.size, Random.nextLong())
            // The task is posted before queueUpdateTask on the same handler, so the new order is
            // in place before the order is rebuilt.
            handler.post(ConcatenatingPrepareTask(enabled, order, currentWindow, this))
        } else {
            exoPlayer?.shuffleModeEnabled = enabled
        }
        // The Cast player always gets the flag, whichever branch ran.
        castPlayer?.shuffleModeEnabled = enabled
        pendingUpdate = true
        handler.post(queueUpdateTask)
    }

    var playbackSpeed: Float = 1f
        /**
         * Applied to the local player only, and kept in the field for a player made later.
         */
        @JvmName("playbackSpeedValue") set(value) {
            field = value
            exoPlayer?.setPlaybackParameters(PlaybackParameters(value))
        }

    fun setPlaybackSpeed(speed: Float) {
        playbackSpeed = speed
    }

    /** With transitions on, pause, skip and stop fade the volume out first. */
    var isMediaSessionEnabled: Boolean = true
        @JvmName("mediaSessionEnabledValue") set(value) {
            field = value
            // Passed on to controlDispatcher, which the session and the notification also use.
            controlDispatcher.casting = value
        }

    fun setMediaSessionEnabled(enabled: Boolean) {
        isMediaSessionEnabled = enabled
    }

    fun setAudioFocus(enabled: Boolean) = applyAudioAttributes(enabled)

    /** Asks for audio focus (and pauses on its loss) only while enabled. */
    fun applyAudioAttributes(enabled: Boolean) {
        // Remembered for ensureExoPlayer. Focus is handled only when both this flag and the
        // constructor's handleAudioFocus are true.
        audioFocusEnabled = enabled
        exoPlayer?.setAudioAttributes(exoPlayer!!.audioAttributes, enabled && handleAudioFocus)
    }

    fun getVolume(): Float = volume

    /**
     * Sets the volume, or with animate moves it there over durationMs. onEnd runs when the volume
     * is reached, onCancel when another fade cuts this one short.
     */
    @JvmOverloads
    fun fadeVolume(target: Float, animate: Boolean = false, durationMs: Long = 500L,
                   onCancel: (() -> Unit)? = null, onEnd: (() -> Unit)? = null) {
        // Any running fade is cancelled first, so two animators never write the volume at once.
        volumeAnimator?.cancel()
        volumeAnimator = null
        // Without animate, or with a duration of 0 or less, the volume is set at once and onEnd
        // runs right away.
        if (!animate || durationMs <= 0L) {
            applyVolume(target)
            onEnd?.invoke()
            return
        }
        // Starts from the current volume. For example, from 1f to 0f over 500 ms it passes about
        // 0.5f at 250 ms.
        val animator = ValueAnimator.ofFloat(volume, target)
        animator.duration = durationMs
        animator.addUpdateListener { applyVolume(it.animatedValue as Float) }
        animator.addListener(AnimatorCallbacks(onEnd, onCancel))
        volumeAnimator = animator
        animator.start()
    }

    private fun applyVolume(value: Float) {
        // Stored even without a local player, so ensureExoPlayer applies it later.
        volume = value
        exoPlayer?.volume = value
    }

    /* ── sleep timer ───────────────────────────────────────────── */

    fun getSleepRemaining(): Long = sleepTimer?.let { if (it.timer != null) it.remainingDelay() else 0L } ?: 0L

    /* ── listeners and views ───────────────────────────────────── */

    fun addListener(listener: PlayerListener) {
        // The contains check keeps a listener from being added twice, so it gets each event once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: PlayerListener) {
        // Removes every entry ListenerMatcher matches for this listener.
        listeners.removeAll(ListenerMatcher(listener))
    }

    fun addPlaybackListener(listener: PlayerListener) = addListener(listener)

    fun removePlaybackListener(listener: PlayerListener) = removeListener(listener)

    fun addPlayerViewSwitcher(holder: PlayerViewHolder) {
        if (!playerViewSwitchers.contains(holder)) playerViewSwitchers.add(holder)
        // A new holder is set up at once for the current player, with a flag telling whether that
        // player is the Cast one.
        currentPlayer?.let { holder.updateViews(it === castPlayer, it) }
    }

    /** Loads an item's artwork for the player views and the media session (lock screen). */
    fun loadArtwork(item: MediaItemData, index: Int, holder: PlayerViewHolder?) {
        // Items without a thumbnail load no artwork.
        val model = item.thumbnail ?: return
        try {
            val size = context.resources.getDimensionPixelSize(com.flowiemusic.tiles.mp3.player.magictiles.R.dimen.artwork_size)
            // The view load runs only when some holder has a player view, or a holder was passed
            // in.
            if (playerViewSwitchers.any { it.playerView != null } || holder != null) {
                Glide.with(context).asBitmap().load(model).into(ArtworkTarget2(this, index, holder, item, 0, size, size))
            }
            // The session load is skipped while this item's artwork is already the one in use.
            if (mediaSession != null && currentArtworkItem != item) {
                var request = Glide.with(context).asBitmap().load(model)
                thumbnailOptions?.let { request = request.apply(it) }
                PlayerDefaults.artworkCache?.let { request = request.transform(it) }
                request.into(QueueItemArtworkTarget(this, item, context.resources.displayMetrics, size, size))
            }
        } catch (e: Throwable) {
            Timber.error(e)
        }
    }

    /** Shows a loaded artwork on the lock screen (the media session's metadata) while its item plays. */
    fun updateMetadata(item: MediaItemData, bitmap: Bitmap?) {
        // A load that finishes after the track changed is dropped. For example, art for index 2
        // arriving while index 3 plays leaves the metadata as it is.
        if (mediaQueue.getOrNull(currentWindow) != item) return
        currentArtworkItem = item
        currentArtwork = bitmap
        sessionConnector?.invalidateMediaSessionMetadata()
    }

    /* ── notification ──────────────────────────────────────────── */

    /**
     * Shows the media notification (on channelId, with the provider's extra buttons) and the media
     * session, or takes them down.
     */
    fun setNotificationEnabled(enabled: Boolean, channelId: String, actionsProvider: MediaActionsProvider?) {
        // Disabling detaches the notification's player; the media session stays.
        if (!enabled) {
            notificationManager?.setPlayer(null)
            return
        }
        // The session and its connector are made once and kept until release, so later calls only
        // rebuild the notification.
        val session = mediaSession ?: MediaSessionCompat(context, "PlaybackController").also { compat ->
            mediaSession = compat
            val connector = MediaSessionConnector(compat)
            connector.setControlDispatcher(controlDispatcher)
            connector.setQueueNavigator(QueueMediaDescriptionAdapter(connector, compat, this))
            connector.setMediaMetadataProvider { p -> buildMetadata(p) }
            connector.setPlayer(currentPlayer)
            sessionConnector = connector
            compat.isActive = true
        }
        // The notification is rebuilt when there is none, the channel changed, or a different
        // actions provider is given. A null provider keeps the current buttons.
        if (notificationManager == null || notificationChannel != channelId ||
            (actionsProvider != null && actionBuilder?.provider !== actionsProvider)) {
            notificationManager?.setPlayer(null)
            val builder = MediaSessionActionBuilder(actionsProvider ?: EmptyActionsProvider())
            val holder = ServiceHolder(this)
            actionBuilder = builder
            notificationChannel = channelId
            notificationManager = CastNotificationBuilder(this, channelId, builder, holder, context, channelId,
                NOTIFICATION_ID, ArtworkSpec(this), holder, builder).also {
                it.setControlDispatcher(controlDispatcher)
                it.setMediaSessionToken(session.sessionToken)
                it.setSmallIcon(notificationSmallIcon)
            }
        }
        // Runs on every enable, so an existing notification follows the current player.
        notificationManager?.setPlayer(currentPlayer)
    }

    fun refreshNotification() {
        notificationManager?.let { manager ->
            val provider = actionBuilder?.provider
            // Clearing the manager forces setNotificationEnabled to build a new one with the same
            // channel and provider.
            notificationManager = null
            manager.setPlayer(null)
            setNotificationEnabled(true, notificationChannel ?: return, provider)
        }
    }

    private fun buildMetadata(p: Player): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder()
        // An index outside the queue gives empty metadata.
        mediaQueue.getOrNull(currentWindow)?.let { item ->
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.subtitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.id.toString())
            // The player's duration is used when it is known; otherwise the item's own duration.
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, if (p.duration != C.TIME_UNSET) p.duration else item.duration)
            // The art is added only when it belongs to the current item.
            if (PlayerDefaults.showArtwork && currentArtworkItem == item && currentArtwork != null) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, currentArtwork)
            }
        }
        return builder.build()
    }

    /* ── player events ─────────────────────────────────────────── */

    private fun toState(p: Player): PlaybackState = when (p.playbackState) {
        Player.STATE_IDLE -> PlaybackState.IDLE
        Player.STATE_BUFFERING -> PlaybackState.BUFFERING
        // A ready player counts as PLAYING or PAUSED depending on playWhenReady.
        Player.STATE_READY -> if (p.playWhenReady) PlaybackState.PLAYING else PlaybackState.PAUSED
        Player.STATE_ENDED -> PlaybackState.ENDED
        else -> PlaybackState.UNKNOWN
    }

    private fun dispatchState() {
        val p = currentPlayer ?: return
        val state = toState(p)
        // While a pause fades out, the player still reports PLAYING, so that report is dropped.
        if (suppressPlayback && state == PlaybackState.PLAYING) return
        // Repeated states are dropped, so listeners hear only changes.
        if (state == lastState) return
        lastState = state
        if (state == PlaybackState.PLAYING) {
            // PLAYING cancels a pending idle stop, makes sure the service runs, and restarts the
            // progress ticks.
            handler.removeCallbacks(idleStopTask)
            startService()
            handler.removeCallbacks(progressTask)
            handler.post(progressTask)
        } else {
            handler.removeCallbacks(progressTask)
            handler.removeCallbacks(idleStopTask)
            // Any other state stops the ticks and schedules the idle stop 600000 ms later,
            // replacing any earlier one.
            handler.postDelayed(idleStopTask, IDLE_STOP_DELAY_MS)
        }
        listeners.forEach { it.onStateChanged(state) }
    }

    private fun startService() {
        if (!PlayerDefaults.isServiceRunning) AudioPlayerService.startService(context)
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Buffering also reports the buffered percentage, 0 when there is no player.
        if (state == Player.STATE_BUFFERING) listeners.forEach { it.onBufferingChanged(currentPlayer?.bufferedPercentage ?: 0) }
        dispatchState()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        dispatchState()
    }

    override fun onTimelineChanged(timeline: com.google.android.exoplayer2.Timeline, reason: Int) {
        // Posted rather than run here, so the queue update runs after this player callback
        // returns.
        handler.post(queueUpdateTask)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        // An automatic advance or a seek to another item updates currentWindow and tells the
        // listeners.
        currentPlayer?.let { updateCurrentWindow(it.currentWindowIndex, true, false) }
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        // The play order changed, so the pending flag lets queueUpdateTask rebuild it.
        pendingUpdate = true
        handler.post(queueUpdateTask)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        listeners.forEach { it.onRepeatModeChanged(repeatMode) }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        listeners.forEach { it.onError(error) }
    }

    /* ── Cast ──────────────────────────────────────────────────── */

    override fun onCastSessionAvailable() {
        // Without a Cast player there is nothing to switch to.
        val cast = castPlayer ?: return
        switchTo(cast)
    }

    override fun onCastSessionUnavailable() {
        switchTo(ensureExoPlayer())
    }

    private fun switchTo(target: Player) {
        val previous = currentPlayer
        if (previous === target) return
        var position = C.TIME_UNSET
        var playWhenReady = false
        if (previous != null) {
            // The position carries over unless the old player had ended; then the new one starts
            // at the default position.
            if (previous.playbackState != Player.STATE_ENDED) position = previous.currentPosition
            playWhenReady = previous.playWhenReady
            // The old player is stopped and reset, so the two players never play at once.
            if (previous.playbackState != Player.STATE_IDLE) previous.stop(true)
        }
        // Set before prepareAt, which picks the Cast or the local branch from currentPlayer.
        currentPlayer = target
        sessionConnector?.setPlayer(target)
        notificationManager?.setPlayer(target)
        playerViewSwitchers.forEach { it.updateViews(target === castPlayer, target) }
        // The same queue index is prepared on the new player, which takes over the old one's play
        // or pause state.
        prepareAt(currentWindow, position, playWhenReady)
    }

    /* Runs after every property above is set: the players read them. */
    init {
        try {
            // Without Play services, or if Cast setup throws (the error is logged), castPlayer
            // stays null and only the local player is used.
            if (CastOptionsProvider.isPlayServicesAvailable(context)) {
                castPlayer = CastPlayer(CastContext.getSharedInstance(context)).also {
                    it.addListener(this)
                    it.setSessionAvailabilityListener(this)
                }
            }
        } catch (e: Throwable) {
            Timber.error(e)
        }
        // Starts on Cast when a session already exists; otherwise on the local player.
        currentPlayer = if (castPlayer?.isCastSessionAvailable == true) castPlayer else ensureExoPlayer()
    }
}

/** The item's playable address: a local path becomes a file:// uri. */
fun MediaItemData.getResolvedUri(): android.net.Uri = resolvedUri

/**
 * Forwards to the item's isHttpUri, for callers that use the function form.
 */
fun MediaItemData.isHttpUri(): Boolean = isHttpUri
