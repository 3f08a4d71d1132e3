/*
 * Keeps one process-wide music player and the app state around it: the loaded library, the play
 * queue, the now-playing item and its colours, equalizer effects, gesture sensors, downloads and
 * cloud-drive tokens. initPlayer (or attach) must run first. It stores the context and preferences
 * that nearly every other method reads, builds the repository use case, registers call, screen and
 * preference listeners, and configures the PlaybackController from saved preferences. Playback
 * requests go from playMediaList through fetchCloudDriveTokens, which signs in per drive, into
 * startPlayback, which builds the player items off the main thread and sets the queue on it.
 * Transport commands call ensureQueueReady, which rebuilds an empty queue through restoreQueue
 * from saved ids. The lower part exposes the same members under further names and holds flags the
 * listener classes share.
 */
package com.code.app.factory.core

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.webkit.MimeTypeMap

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.code.app.MainApplication
import app.factory.core.*
import app.cast.player.CloudDriveInterceptor
import app.cast.player.RepeatMode as PlayerRepeatMode
import app.download.inject.DownloadManager
import app.downloader.command.PauseAllCommand
import app.cloud.viewer.CloudFileUtils
import app.cloud.viewer.CloudSignInFlow
import app.media.fileobserver.MediaUpdateTask as FileChangeTracker
import app.media.fileobserver.WatcherList
import app.di.factory.session.ArtworkPaletteFlowSource
import app.factory.service.ExternalServerContext
import app.factory.service.LocalServer
import app.sensor.detector.DetectorRegistry
import app.cast.player.CastOptionsProvider
import app.cast.player.PlaybackController
import app.cast.player.PlaybackState
import app.cast.player.PlayerDefaults
import app.cast.player.RepeatMode
import app.media.data.MediaItemData
import com.code.app.sensor.ChopDetector
import com.code.app.sensor.DoubleTapDetector
import com.code.app.sensor.LongCoverDetector
import com.code.app.sensor.PocketModeDetector
import app.extensions.adjustColorContrast
import app.extensions.cloudDriveName
import core.utils.getServerIp
import app.util.toLinkedMap
import app.util.runDelayed
import app.util.runOnBackground
import com.code.app.utils.setShuffleMode
import com.code.app.utils.setVolume
import com.code.app.utils.tracker.UsageTracker
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.CloudTitles
import com.code.domain.app.model.EqualizerSettings
import com.code.domain.app.model.MediaData
import app.media.AddFavoritesRequest
import app.media.GetMediaListRequest
import com.code.domain.app.usecase.media.LoadMediaListRequest
import com.code.domain.app.usecase.media.MediaRepositoryUseCase
import app.media.RemoveFavoritesRequest
import app.media.SaveMediaListRequest
import app.equalizer.Settings as EqualizerGlobals
import app.equalizer.EqualizerSettings2
import app.webserver.ServerContext
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Timber

import java.io.File
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import kotlin.random.Random

/**
 * A singleton, so every field below is process-wide: a queue, flag or effect set through one
 * caller is what every other caller sees.
 */
@Suppress("unused")
object MusicPlayerHelper {

    /* application context */
    internal lateinit var context: MainApplication
    /**
     * Assigned only inside initPlayer, together with context. Reading either one earlier throws
     * UninitializedPropertyAccessException, so getPlayer and most methods need initPlayer or
     * attach to have run first.
     */
    internal lateinit var preferences: SharedPreferences

    /* ── Media repositories ──────────────────────────────────────── */
    private var musicRepository: MediaRepositoryUseCase? = null
    /**
     * Created by initDownloader and kept after releaseDownloader, which drops only its service.
     */
    internal var downloadManager: DownloadManager? = null

    /**
     * The loaded library. Queue order, now-playing colours, play counts and restoreQueue all match
     * player items against this list by id or url, so an item missing from it is skipped there.
     */
    internal val mediaListLiveData: MutableLiveData<List<MediaData>> = MutableLiveData()
    /**
     * Carries a changed item list together with its kind; addMediaItems sets it with the added
     * items and ADDED.
     */
    private val queueLiveData: MutableLiveData<Pair<List<MediaData>, MediaListChange>> = MutableLiveData()
    private val playlistNamesLiveData = MutableLiveData<List<String>>()
    /** Currently playing item */
    internal val currentMediaLiveData = MutableLiveData<MediaData>()
    private val isPlayingLiveData = MutableLiveData<Boolean>()
    /* file watcher, created once when the player is initialized */
    private var lockScreenHandler: WatcherList? = null
    private val fileChangeTracker = FileChangeTracker()
    /* equalizer */
    private var equalizerSessionId: Int = 0
    /**
     * The settings initEqualizer last applied, per-media ones included; refreshEqualizer compares
     * the stored global settings with it to decide on a reload.
     */
    private var currentEqualizerSettings: EqualizerSettings? = null

    /* notifications */
    private val notificationColors = NotificationColors()
    /* sensors & gestures */
    private val sensorDetectorManager = DetectorRegistry()
    private val screenStateReceiver = ScreenStateReceiver()
    internal val phoneStateListener = CallStateListener()
    /* player listener */
    private val playerEventListener = PlayerEventListener()
    private val playerErrorListener = PlayerErrorListener()
    /**
     * Passed to every setNotificationEnabled call in this object.
     */
    private val playerCallback = SensorToggleHandler(this)
    /**
     * Added to the player's requestListeners at most once, as checked in initPlayer.
     */
    private val requestListener = MediaLoadCallback()
    private val chopListener = SensorModeListener()
    private val longCoverListener = MotionListener()
    private val doubleTapListener = DoubleTapSensorHandler()
    private val pocketModeListener = DetectorStateListener()
    /* download updater */
    private val downloadUpdateListener = DownloadUpdateHandler()
    private val downloadListUpdateListener = DownloadSummaryHandler()
    /* player preference change listener */
    private val preferenceChangeListener = PreferenceChangeListener
    /* player */
    internal var player: PlaybackController? = null
    internal var localServer: LocalServer? = null

    /**
     * Built on the first read of serverContext; toPlaybackItem casts it to ExternalServerContext
     * to strip the exchange root from local paths.
     */
    private val serverContextLazy = lazy<ServerContext> { ExternalServerContext() }
    /**
     * Last item whose url was written to preferences; while it stays the same, onSongChanged only
     * refreshes the saved position.
     */
    private var lastSavedMedia: MediaData? = null
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this
     * object, so that thread must have one.
     */
    internal val handler = Handler()
    /* system */
    private val vibrationPattern = longArrayOf(0, 300)
    private var isStarting = false
    /**
     * Last item whose play onSongChanged counted. Items are compared by equality, so an item is
     * counted again only after a different item has been counted in between.
     */
    private var lastPlayedMedia: MediaData? = null
    /**
     * Set true by initSensors when it starts the detectors, and cleared by disableSensors before
     * it sets them up again.
     */
    private var isSensorActive: Boolean = false
    private var isEqualizerReady: Boolean = false
    /**
     * Set only while ensureQueueReady waits for a forced library load, so a second load is not
     * started; restoreQueue clears it.
     */
    private var isLoadingPlaylist: Boolean = false

    /**
     * Indicate that MusicRepository is in progress of looking for media files on external storages.
     */
    var isLibraryLoading = false

    /**
     * Runs LoadMediaListRequest and hands the list to onLoaded. With no repository yet (before
     * initPlayer) nothing runs and onLoaded is never called. Unlike loadLibrary, it neither checks
     * nor sets isLibraryLoading and does not store the result in mediaListLiveData.
     */
    fun loadMediaLibrary(
        forceRefresh: Boolean = false,
        onLoaded: ((List<MediaData>) -> Unit)? = null
    ) {
        musicRepository?.execute(LoadMediaListRequest(forceRefresh), callback = { mediaList ->
            onLoaded?.invoke(mediaList)
        })
    }

    /**
     * Builds the player on first use through initPlayer with the stored context, which also runs
     * ensureQueueReady because playNow defaults to true. context must already be set, or this
     * throws.
     */
    fun getPlayer(): PlaybackController {
        if (!isPlayerInitialized()) initPlayer(context)
        return player!!
    }

    fun isPlayerInitialized(): Boolean = player != null

    /**
     * Reads the server address and builds the items on a background thread, then switches to the
     * main thread to set the queue and run afterCallback. callback maps a drive name to request
     * headers; each item gets the entry for its own drive name, or the entry under an empty key
     * when it has none. A null startAt means index 0.
     */
    fun startPlayback(
        mediaList: List<MediaData>,
        startAt: Int? = null,
        isShuffle: Boolean = false,
        startPos: Long = 0L,
        callback: Map<String, Map<String, String>>? = null,
        afterCallback: (() -> Unit)? = null
    ) {
        runOnBackground {
            val ipAddress = getServerIp(true)
            val items = mediaList.map { toPlaybackItem(it, ipAddress, callback?.get(it.cloudDriveName ?: "")) }
            withContext(Dispatchers.Main) {
                getPlayer().setQueue(items, startAt ?: 0, startPos, isShuffle)
                afterCallback?.invoke()
            }
        }
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    val serverContext: ServerContext
        get() = serverContextLazy.value

    fun getCurrentWindowIndex(): Int = getPlayer().currentQueueIndex

    /**
     * Returns library items in player-queue order by matching each queue entry's uri string
     * against library urls. Entries with no match are left out, so the result can be shorter than
     * the queue. With no library loaded the map is empty and so is the result.
     */
    fun getOrderedQueue(): List<MediaData> {
        val queue = LinkedList<MediaData>()
        val dataMap: Map<String, MediaData> = mediaListLiveData.value?.let { toLinkedMap(it) { item -> item.url } } ?: HashMap()
        getPlayer().queue.forEach { pair ->
            dataMap[pair.uri.toString()]?.let {
                queue.add(it)
            }
        }
        return ArrayList(queue)
    }

    /* lifecycle methods */
    fun initPlayer(
        application: MainApplication,
        playNow: Boolean = true,
        onReady: (() -> Unit)? = null
    ) {
        // Everything in this block runs only while no player exists, so a repeated call only
        // repeats the queue step at the end. context and preferences are set first because every
        // later step reads them. player is assigned near the end, after the listeners and
        // receivers are registered.
        if (player == null) {
            context = application
            preferences = application.preferences
            val component = application.appComponent
            musicRepository = MediaRepositoryUseCase(
                component.mediaRepository.get(),
                component.threadExecutor.get(),
                component.postExecutionThread.get()
            )
            // The server is created on a background thread, so localServer can still be null right
            // after initPlayer returns; updateServerState allows for that.
            runOnBackground { localServer = LocalServer().also { it.context = application } }

            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.listen(
                phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE
            )

            // initSensors reads the preferences and context that were just assigned.
            initSensors()

            // A failed receiver registration is only logged, and setup goes on without screen on
            // and off events.
            try {
                val screenStateFilter = IntentFilter().apply {
                    addAction(Intent.ACTION_SCREEN_ON)
                    addAction(Intent.ACTION_SCREEN_OFF)
                }
                context.registerReceiver(screenStateReceiver, screenStateFilter)
            } catch (e: Throwable) {
                Timber.d(e)
            }

            preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
            // The saved global equalizer settings come back with the player.
            app.util.launchInAppScope { LoadEqualizerSettingsCoroutine()() }

            PlayerDefaults.isServiceRunning = false
            // Audio focus is the inverse of the disable-audio-focus preference, which defaults to
            // false, so focus is requested unless the user turned it off.
            PlayerDefaults.requestAudioFocus = !preferences.getBoolean(
                context.getString(R.string.pref_key_disable_audio_focus),
                false
            )

            /* cast icon */
            val castButtonActivityClassName = MainActivity::class.java.name
            // Cast options are built with MainActivity as the activity the cast button refers to.
            CastOptionsProvider.buildCastOptions(application, castButtonActivityClassName)

            updateLockScreenArtwork()
            isLibraryLoading = false
            isLoadingPlaylist = false
            isStarting = false

            // From here on isPlayerInitialized is true, so the getPlayer call below returns this
            // instance without re-entering initPlayer.
            player = PlayerDefaults.getInstance(application)
            with(getPlayer()) {
                notificationSmallIcon = R.drawable.ic_stat_onesignal_default
                PlayerDefaults.artworkIcon = R.drawable.ic_stat_onesignal_default
                defaultArtwork = R.drawable.ic_default_thumb
                thumbnailOptions = MediaUtils.defaultThumbnailOptions

                addListener(playerEventListener)
                addPlayerViewSwitcher(playerErrorListener)
                // just have only 1 listener
                if (!requestListeners.contains(requestListener))
                    requestListeners.add(requestListener)
                // Streamed cloud items get fresh drive tokens on each request.
                @Suppress("UNCHECKED_CAST")
                transferListener = CloudDriveInterceptor(requestListeners as java.util.concurrent.ConcurrentLinkedQueue<PlaceholderHolder?>)

                /* setup song transition */
                val isCanEnabledTransition = preferences.getBoolean(
                    context.getString(R.string.pref_key_playback_enable_transition),
                    true
                )
                isMediaSessionEnabled = isCanEnabledTransition

                setVolume(if (isCanEnabledTransition) 0f else 1f)
                // Speed and shuffle come back from preferences; saveShuffleState writes the
                // queue_shuffled key read here.
                playbackSpeed = preferences.getFloat("playback_speed", 1f)
                setShuffleMode(preferences.getBoolean("queue_shuffled", false))
                setAudioFocus(PlayerDefaults.requestAudioFocus)

                // A stored 0 maps to ALL, 1 maps to ONE, and anything else, including the default
                // 2, maps to OFF.
                val preferenceType = preferences.getInt("queue_repeat", 2)
                repeatMode = when (preferenceType) {
                    0 -> RepeatMode.ALL
                    1 -> RepeatMode.ONE
                    else -> RepeatMode.OFF
                }

                // The watcher list is created once and started on a background thread; a failure
                // is logged and the player stays usable.
                try {
                    // listen to file changes
                    if (lockScreenHandler == null) {
                        lockScreenHandler = WatcherList()
                        runOnBackground { lockScreenHandler?.startWatching() }
                    }
                } catch (e: Throwable) {
                    Timber.d(e)
                }
            }
        }

        // With playNow the queue is filled only if it is empty. Without it, the queue is rebuilt
        // from whatever library is loaded; with an empty library playMediaList gets an empty list,
        // so onReady is never called.
        if (playNow) {
            ensureQueueReady(onReady)
        } else {
            restoreQueue(mediaListLiveData.value ?: ArrayList(), onReady)
        }
    }

    /**
     * Rebuilds the play queue from the saved queue ids, falling back to the head of [mediaList].
     */
    fun restoreQueue(mediaList: List<MediaData>, onReady: (() -> Unit)?) {
        // Cleared first, because ensureQueueReady sets it before a forced library load whose
        // callback lands here.
        isLoadingPlaylist = false
        val playlistData = LinkedList<MediaData>()
        val listenSet = toLinkedMap(mediaList) { it.id }
        // The saved queue is a comma-separated list of media ids. For "12,,7,x": 12 and 7 are
        // looked up in the library, the empty piece is skipped, and "x" fails toInt and is only
        // logged. Ids not in the library are dropped.
        val savedQueue = preferences.getString("last_playing_queue", null)
        if (savedQueue != null) {
            savedQueue.split(",").forEach {
                if (it.isNotEmpty()) {
                    try {
                        listenSet[it.toInt()]?.let { item ->
                            playlistData.add(item)
                        }
                    } catch (e: Throwable) {
                        Timber.d(e)
                    }
                }
            }

            if (playlistData.isNotEmpty()) {
                val lastPlayedUrl = preferences.getString("last_played_media_url", null)
                val lastPositionMs = preferences.getLong("last_played_media_url_position_ms", 0L)
                // The start index is the first restored item whose url equals the saved
                // last-played url, or 0 when there is none; the saved position is passed on as the
                // start position.
                var songIndex = -1
                if (lastPlayedUrl != null) {
                    songIndex = playlistData.indexOfFirst { it.url == lastPlayedUrl }
                }
                if (songIndex < 0 || playlistData.size <= songIndex) {
                    songIndex = 0
                }
                Timber.d("MusicPlayer loaded last song $songIndex @ $lastPositionMs # $lastPlayedUrl")
                playMediaList(null, playlistData, songIndex, false, null, lastPositionMs, false, onReady)
                return
            }
            // No saved id matched the library, so the first 50 library items are queued from index
            // 0 with an unset start position.
            playMediaList(null, mediaList.take(50), 0, false, null, resolveCloudDrives = false, afterCallback = onReady)
            return
        }
        // No saved queue at all: the first 100 library items. All three paths skip token
        // resolution, so cloud items start without headers, and playMediaList fetches tokens
        // afterwards when the library holds cloud files.
        playMediaList(null, mediaList.take(100), 0, false, null, resolveCloudDrives = false, afterCallback = onReady)
    }

    /**
     * Schedules the local server to stop while the player is not playing, and cancels a pending
     * stop once it plays. With no server, or one that is not running, nothing happens. getPlayer
     * builds the player here if none exists.
     */
    internal fun updateServerState() {
        if (!getPlayer().isPlaying) {
            val server = localServer
            if (server != null && server.isRunning()) {
                server.scheduleStop()
            }
        } else {
            val server = localServer
            if (server != null && server.isRunning()) {
                server.cancelStop()
            }
        }
    }

    /**
     * Vibrates once for a recognized gesture unless the vibrate preference (default on) is off.
     * Repeat index -1 plays the pattern once. API 26 and later need a VibrationEffect; older
     * versions use the deprecated array overload.
     */
    internal fun handleVibrate() {
        if (preferences.getBoolean(
            context.getString(R.string.pref_key_playback_sensor_enable_vibrate),
            true
            )) {
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createWaveform(vibrationPattern, -1))
            } else {
                @Suppress("DEPRECATION")
                v.vibrate(vibrationPattern, -1)
            }
        }
    }

    /**
     * Posts a high-priority notification whose full-screen intent opens notificationIntent, then
     * cancels it 300 ms later. The random id, from 0 to 9999, goes into the intent as an extra
     * before it is wrapped.
     */
    internal fun showLockScreenNotification(context: Context, notificationIntent: Intent) {
        val builder = NotificationCompat.Builder(
            context,
            context.getString(R.string.notification_channel_id_lock_screen_player)
        )

        val notificationId = Random.nextInt(10000)
        notificationIntent.putExtra("lock_screen_player_notification_id", notificationId)

        // Any failure reading the current item, such as an empty queue, falls back to the channel
        // title text.
        val playingMedia = try {
            getPlayer().getMediaItem(getPlayer().currentQueueIndex)
        } catch (ex: Throwable) {
            null
        }

        builder.run {
            setContentTitle(context.getString(R.string.app_name))
            setContentText(playingMedia?.title
                ?: context.getString(R.string.title_notification_channel_lock_screen_player))

            setSmallIcon(PlayerDefaults.artworkIcon ?: R.drawable.ic_play_circle_filled_black_24dp)
            setCategory(NotificationCompat.CATEGORY_ALARM)
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each call
            // replaces the extras, the id included, of the previous one.
            val contentIntent = PendingIntent.getActivity(
                context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            setFullScreenIntent(contentIntent, true)
            setAutoCancel(true)
            setLargeIcon(null as Bitmap?)
        }

        val notification = builder.build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(notificationId, notification)
        runDelayed(300L) { notificationManager.cancel(notificationId) }
    }

    /**
     * Runs only for a valid index whose library item (matched by id) differs from the current one,
     * so repeated calls for the same item change nothing. Each colour is compared first, and only
     * a real change fires notifyPropertyChanged. The accent can change twice: once from the item,
     * then again after the contrast check against the new background. currentMediaLiveData is set
     * with setValue, so this must run on the main thread.
     */
    internal fun updateNowPlayingColors(pos: Int) {
        val n = getPlayer().queueSize
        if (pos >= 0 && n > pos) {
            val mediaItem = getPlayer().getMediaItem(pos)
            val mediaList = mediaListLiveData.value ?: return
            val item = mediaList.firstOrNull { it.id == mediaItem.id }

            if (item != null && currentMediaLiveData.value != item) {
                val palette = notificationColors
                // The background comes from the dominant colour, or the dark one when there is
                // none, else from a fixed colour.
                val newColor = (item.colorDominant ?: item.colorDark)?.background ?: -12303292
                if (palette.background != newColor) {
                    palette.background = newColor
                    palette.notifyPropertyChanged(2)
                }

                val pColor = (item.colorVibrant ?: item.colorDominant)?.background
                    ?: ContextCompat.getColor(context, R.color.colorAccent)
                if (palette.accent != pColor) {
                    palette.accent = pColor
                    palette.notifyPropertyChanged(3)
                }

                // Check accent color against background color
                val outColor = adjustColorContrast(palette.accent, palette.background, 1.2f)
                if (palette.accent != outColor) {
                    palette.accent = outColor
                    palette.notifyPropertyChanged(3)
                }

                val textColor = (item.colorVibrant ?: item.colorDominant)?.bodyTextColor
                    ?: ContextCompat.getColor(context, R.color.colorAccent)
                if (palette.text != textColor) {
                    palette.text = textColor
                    palette.notifyPropertyChanged(18)
                }

                currentMediaLiveData.value = item
            }
        }
    }

    /**
     * Saves the playing item's url and position and counts a play, only while playing or paused,
     * and only for a valid index whose item is in the library. For example, when A starts, its url
     * and position are saved and A is counted; further calls during A only update the position;
     * moving to B saves and counts B; going back to A counts A again. With playWhenReady off, the
     * url is saved but no play is counted.
     */
    internal fun onSongChanged() {
        val playbackState = getPlayer().playbackState
        if (playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.PAUSED) {
            val n = getPlayer().queueSize
            val index = getPlayer().currentQueueIndex
            if (index >= 0 && n > index) {
                val mediaItem = getPlayer().getMediaItem(getPlayer().currentQueueIndex)
                mediaListLiveData.value?.let {
                    it.firstOrNull { candidate -> candidate.id == mediaItem.id }?.let { current ->
                        if (lastSavedMedia != current) {
                            lastSavedMedia = current
                            preferences.edit()
                                .putString("last_played_media_url", mediaItem.uri.toString())
                                .putLong("last_played_media_url_position_ms", getPlayer().currentPosition).apply()

                            // Count a play only once per media
                            if (lastPlayedMedia != current && getPlayer().isPlayWhenReady) {
                                lastPlayedMedia = current
                                current.lastPlayedAt = Date().time
                                current.playedCount += 1
                                // The updated play count and time are saved asynchronously, and
                                // the result is ignored.
                                musicRepository?.execute(SaveMediaListRequest(arrayListOf(current)), callback = {})
                            }
                        } else {
                            preferences.edit()
                                .putLong("last_played_media_url_position_ms", getPlayer().currentPosition).apply()
                        }
                    }
                }
            }
        }
    }

    /* command methods */
    fun toggleFavorite() {
        // Nothing happens with no current item or before initPlayer. The flag is flipped on the
        // shared item object at once, before the repository call; currentMediaLiveData is posted
        // again only when the request finishes.
        val item = currentMediaLiveData.value ?: return
        val repository = musicRepository ?: return

        if (item.isFavorite) {
            item.isFavorite = false
            repository.execute(RemoveFavoritesRequest(arrayListOf(item)), null) { currentMediaLiveData.postValue(item) }
        } else {
            item.isFavorite = true
            repository.execute(AddFavoritesRequest(arrayListOf(item)), null) { currentMediaLiveData.postValue(item) }
        }
    }

    /**
     * A null queuePos means the current index. For the current item, the player pauses when set to
     * play, resumes and shows the notification when paused, and otherwise starts the item through
     * playAtIndex. A different index always goes through playAtIndex. If ensureQueueReady only
     * starts a load, these checks run against the still-empty queue.
     */
    fun togglePlayPause(queuePos: Int? = null) {
        ensureQueueReady()
        val currentPos = queuePos ?: getCurrentWindowIndex()

        if (getCurrentWindowIndex() == currentPos) {
            val playerState = getPlayer().playbackState
            if (getPlayer().isPlayWhenReady) {
                getPlayer().pausePlayback()
            } else {
                if (playerState == PlaybackState.PAUSED) {
                    getPlayer().resumePlayback()
                    getPlayer().setNotificationEnabled(true, context
                        .getString(R.string.notification_channel_id_player), playerCallback)
                } else {
                    playAtIndex(currentPos)
                }
            }
        } else {
            playAtIndex(currentPos)
        }
    }

    /**
     * -1 resumes the current item instead of jumping; any other index goes to skipToQueueItem
     * unchecked. The notification is enabled on the player channel each time.
     */
    fun playAtIndex(queuePos: Int) {
        ensureQueueReady()
        getPlayer().run {
            if (queuePos != -1) skipToQueueItem(queuePos) else resumePlayback()
            setNotificationEnabled(true, context
                .getString(R.string.notification_channel_id_player), playerCallback)
        }
    }

    /**
     * At the last item it wraps to the first; otherwise the queue listener handles the step as a
     * finished track. With a queue of 5 at index 4, it jumps to 0. With no current player neither
     * happens, but the player is still resumed and the notification enabled.
     */
    fun skipToNext() {
        ensureQueueReady()
        getPlayer().run {
            currentPlayer?.let {
                if ((currentQueueIndex + 1) >= queueSize) {
                    skipToQueueItem(0)
                } else {
                    queueListener.onTrackFinished(it)
                }
            }
        }

        if (!getPlayer().isPlaying) {
            getPlayer().resumePlayback()
        }

        getPlayer().setNotificationEnabled(true, context
            .getString(R.string.notification_channel_id_player), playerCallback)
    }

    /**
     * At index 0 it jumps to the last item (queueSize - 1); otherwise the queue listener handles
     * the step back. The resume and notification steps are the same as in skipToNext.
     */
    fun skipToPrevious() {
        ensureQueueReady()
        getPlayer().run {
            currentPlayer?.let {
                if (currentQueueIndex == 0) {
                    skipToQueueItem(queueSize - 1)
                } else {
                    queueListener.onSkipToPrevious(it)
                }
            }
        }

        if (!getPlayer().isPlaying) {
            getPlayer().resumePlayback()
        }

        getPlayer().setNotificationEnabled(true, context
            .getString(R.string.notification_channel_id_player), playerCallback)
    }

    /**
     * An empty list is ignored, and afterCallback does not run. A shuffleMode that differs from
     * the player's is applied and saved; null leaves shuffle as it is. With resolveCloudDrives,
     * sign-in may run for each cloud drive in the list before playback starts, while usage is
     * tracked right away.
     */
    fun playMediaList(
        context: Fragment?,
        mediaList: List<MediaData>,
        startAt: Int? = null,
        isShuffle: Boolean = false,
        shuffleMode: Boolean? = null,
        startPos: Long = C.TIME_UNSET,
        resolveCloudDrives: Boolean = true,
        afterCallback: (() -> Unit)? = null
    ) {
        if (mediaList.isNotEmpty()) {
            val currentShuffleMode = getPlayer().isShuffleModeEnabled
            if (shuffleMode != null && shuffleMode != currentShuffleMode) {
                getPlayer().setShuffleMode(shuffleMode)
                saveShuffleState(shuffleMode)
            }

            if (resolveCloudDrives) {
                fetchCloudDriveTokens(context, mediaList) { headers ->
                    startPlayback(mediaList, startAt, isShuffle, startPos, headers, afterCallback)
                }
                UsageTracker.onPlaybackRequested(context?.context)
            } else {
                // Without resolution, playback starts at once with no headers. If the loaded
                // library holds any cloud file, tokens are fetched without a fragment and the same
                // queue is set a second time with headers; afterCallback is not run again.
                startPlayback(mediaList, startAt, isShuffle, startPos, afterCallback = afterCallback)
                val library = mediaListLiveData.value
                if (library != null && library.any { it.isCloudFile }) {
                    // reload the queue once the cloud drive tokens are known
                    fetchCloudDriveTokens(null, mediaList) { headers ->
                        startPlayback(mediaList, startAt, isShuffle, startPos, headers)
                    }
                }
            }
        }
    }

    /**
     * Fills an empty queue from the loaded library, or after a forced library load when none is
     * loaded; isLoadingPlaylist makes sure only one load runs. onReady is passed down and runs
     * after the queue is set. When the queue already has items, or a load is running, onReady runs
     * at once, in the second case before the queue exists.
     */
    fun ensureQueueReady(onReady: (() -> Unit)? = null) {
        if (getPlayer().queueSize == 0 && !isLoadingPlaylist) {
            val media = mediaListLiveData.value
            if (media.isNullOrEmpty()) {
                isLoadingPlaylist = true
                loadMediaLibrary(true) { mediaList -> restoreQueue(mediaList, onReady) }
            } else {
                restoreQueue(media, onReady)
            }
            return
        }
        onReady?.invoke()
    }

    /**
     * Skipped while the audio session id is 0 or the equalizer screen is active. A reload is
     * needed when forced, when no equalizer exists, when the session changed, or when the stored
     * global settings differ from the last applied ones. Per-media settings take precedence over
     * global ones. Disabling only switches the four effects off without releasing them. Errors are
     * logged.
     */
    fun refreshEqualizer(forceReload: Boolean = false) {
        if (getPlayer().audioSessionId != 0 && !EqualizerGlobals.isEqualizerUiActive) {
            try {
                val settings = MediaUtils.getEqualizerSettings()
                val needsReload = forceReload || EqualizerGlobals.equalizer == null ||
                        equalizerSessionId != getPlayer().audioSessionId ||
                        settings != currentEqualizerSettings
                if (settings.enable) {
                    val mediaSettings = currentMediaLiveData.value?.equalizerSettings
                    if (mediaSettings != null) {
                        if (mediaSettings != settings || needsReload) {
                            initEqualizer(mediaSettings, getPlayer().audioSessionId)
                        }
                    } else if (needsReload) {
                        initEqualizer(settings, getPlayer().audioSessionId)
                    }
                } else {
                    EqualizerGlobals.equalizer?.setEnabled(false)
                    EqualizerGlobals.bassBoost?.setEnabled(false)
                    EqualizerGlobals.presetReverb?.setEnabled(false)
                    EqualizerGlobals.virtualizer?.setEnabled(false)
                }
            } catch (e: Throwable) {
                Timber.d(e)
            }
        }
    }

    /**
     * Creates the four effects again only when there is no equalizer yet or the session id
     * changed, releasing the old ones first; otherwise the existing effects are reused. The
     * settings are recorded and applied in both cases.
     */
    fun initEqualizer(algorithmPrev: EqualizerSettings, sessionId: Int) {
        currentEqualizerSettings = algorithmPrev
        if (EqualizerGlobals.equalizer == null || equalizerSessionId != sessionId) {
            EqualizerGlobals.equalizer?.release()
            EqualizerGlobals.bassBoost?.release()
            EqualizerGlobals.presetReverb?.release()
            EqualizerGlobals.virtualizer?.release()

            equalizerSessionId = sessionId
            EqualizerGlobals.equalizer = Equalizer(0, sessionId)

            EqualizerGlobals.bassBoost = BassBoost(0, sessionId)
            EqualizerGlobals.virtualizer = Virtualizer(0, sessionId)
            EqualizerGlobals.presetReverb = PresetReverb(0, sessionId)
        }
        applyEqualizer(algorithmPrev)
    }

    /**
     * Copies the settings into the global equalizer state twice, as separate fields and as an
     * EqualizerSettings2, then applies them to whatever effects exist. With none created yet, only
     * the state is stored. Bass boost and virtualizer are enabled only when their strength setting
     * is supported.
     */
    fun applyEqualizer(powerAlgorithm: EqualizerSettings) {
        EqualizerGlobals.bassStrength = powerAlgorithm.bassStrength.toShort()
        EqualizerGlobals.virtualizerStrength = powerAlgorithm.virtualizerStrength.toShort()
        EqualizerGlobals.presetPos = powerAlgorithm.presetPos
        EqualizerGlobals.reverbPreset = powerAlgorithm.reverbPreset.toShort()
        EqualizerGlobals.seekbarPos = powerAlgorithm.seekbarPos.toIntArray()
        EqualizerGlobals.equalizerEnabled = powerAlgorithm.enable
        EqualizerGlobals.isEqualizerSettingsLoaded = true
        EqualizerGlobals.equalizerSettings = EqualizerSettings2().apply {
            bassStrength = powerAlgorithm.bassStrength.toShort()
            virtualizerStrength = powerAlgorithm.virtualizerStrength.toShort()
            presetPos = powerAlgorithm.presetPos
            reverbPreset = powerAlgorithm.reverbPreset.toShort()
            seekbarpos = powerAlgorithm.seekbarPos.toIntArray()
            isEqualizerEnabled = powerAlgorithm.enable
        }

        EqualizerGlobals.bassBoost?.run {
            if (strengthSupported) {
                setEnabled(true)
                setStrength(powerAlgorithm.bassStrength.toShort())
            }
        }

        EqualizerGlobals.virtualizer?.run {
            if (strengthSupported) {
                setEnabled(true)
                setStrength(powerAlgorithm.virtualizerStrength.toShort())
            }
        }

        EqualizerGlobals.presetReverb?.run { setEnabled(true) }
        // The preset is set only when it lies within the PresetReverb constant range. An
        // out-of-range value keeps the effect's old preset, though the effect is still enabled.
        if (EqualizerGlobals.reverbPreset in (PresetReverb.PRESET_NONE .. PresetReverb.PRESET_PLATE)) {
            EqualizerGlobals.presetReverb?.preset = powerAlgorithm.reverbPreset.toShort()
        }

        EqualizerGlobals.equalizer?.let {
            // presetPos 0 means custom band levels from seekbarPos, which needs at least
            // numberOfBands entries. Any other value n selects the built-in preset n - 1.
            if (EqualizerGlobals.presetPos == 0) {
                val n = it.numberOfBands
                for (i in 0 until n) it.setBandLevel(i.toShort(), powerAlgorithm.seekbarPos[i].toShort())
            } else it.usePreset((powerAlgorithm.presetPos - 1).toShort())
            it.setEnabled(true)
        }
    }

    /**
     * Acquires or releases each detector according to the current preferences, so it can run again
     * after a setting changes; the master switch off releases all of them. Sensitivity preferences
     * are strings: a missing one keeps the detector's current value, and a non-numeric one is
     * logged and also keeps it. Pocket mode runs only together with another detector, and startAll
     * is called only then.
     */
    fun initSensors() {
        val context = context
        if (preferences.getBoolean(context.getString(R.string.pref_key_enable_playback_sensors), true)) {
            var hasActiveSensor = false
            /* sensors & gestures detection settings */
            if (preferences.getBoolean(context.getString(R.string.pref_key_enable_playback_sensor_chop), false)) {
                val detector = sensorDetectorManager.acquire(context, ChopDetector::class.java, chopListener)
                val sensitivity = preferences
                    .getString(context.getString(R.string.pref_key_playback_sensor_chop_sensitive), null)
                    ?: detector.chopSpeed.toString()
                try {
                    detector.chopSpeed = sensitivity.toInt()
                } catch (e: Throwable) {
                    Timber.d(e)
                }
                hasActiveSensor = true
            } else {
                sensorDetectorManager.release(ChopDetector::class.java)
            }

            // One detector serves both double tap and slide. It is kept when either is on (both
            // default on), and enableDoubleTap follows only the double-tap switch, so slide alone
            // keeps it with double tap off. If the threshold fails to parse, enableDoubleTap is
            // not updated either.
            val isDoubleTapEnabled = preferences
                .getBoolean(context.getString(R.string.pref_key_playback_sensor_double_tap), true)
            if (isDoubleTapEnabled || preferences
                    .getBoolean(context.getString(R.string.pref_key_enable_playback_sensor_slide), true)) {
                val detector = sensorDetectorManager.acquire(context, DoubleTapDetector::class.java, doubleTapListener)
                val threshold = preferences
                    .getString(context.getString(R.string.pref_key_playback_sensor_slide_sensitive), null)
                    ?: detector.tapThreshold.toString()
                try {
                    detector.tapThreshold = threshold.toInt()
                    detector.enableDoubleTap = isDoubleTapEnabled
                } catch (e: Throwable) {
                    Timber.d(e)
                }
                hasActiveSensor = true
            } else {
                sensorDetectorManager.release(DoubleTapDetector::class.java)
            }

            // With long cover on the result is true; with it off, that detector is released and
            // the result is whether chop or double tap was kept.
            val isAnySensorEnabled = if (preferences
                    .getBoolean(context.getString(R.string.pref_key_enable_playback_sensor_long_cover), true)) {
                val detector = sensorDetectorManager.acquire(context, LongCoverDetector::class.java, longCoverListener)
                val threshold = preferences
                    .getString(context.getString(R.string.pref_key_playback_sensor_long_cover_sensitive), null)
                    ?: detector.longCoverThreshold.toString()
                try {
                    detector.longCoverThreshold = threshold.toInt()
                } catch (e: Throwable) {
                    Timber.d(e)
                }
                true
            } else {
                sensorDetectorManager.release(LongCoverDetector::class.java)
                hasActiveSensor
            }

            if (isAnySensorEnabled) {
                sensorDetectorManager.acquire(context, PocketModeDetector::class.java, pocketModeListener)
                sensorDetectorManager.startAll()
                isSensorActive = true
            } else {
                sensorDetectorManager.release(PocketModeDetector::class.java)
            }
        } else {
            sensorDetectorManager.releaseAll()
        }
    }

    /**
     * Creates the manager only once, but attaches both listeners and binds the service on every
     * call, which is how downloads resume after releaseDownloader.
     */
    fun initDownloader() {
        if (downloadManager == null) {
            downloadManager = DownloadManager(context.appComponent.downloadService)
        }

        downloadManager?.run {
            onDownloadUpdate = downloadUpdateListener
            onDownloadListUpdate = downloadListUpdateListener
            bindService()
        }
    }

    /**
     * Pauses every download first, then releases and drops the service; the manager stays for the
     * next initDownloader.
     */
    fun releaseDownloader() {
        downloadManager?.dispatch(PauseAllCommand())
        downloadManager?.run {
            service?.release()
            service = null
        }
    }

    /* player states */

    fun saveShuffleState(isEnabled: Boolean) {
        // Written under the key that initPlayer reads back into the player's shuffle mode.
        preferences.edit().putBoolean("queue_shuffled", isEnabled).apply()
    }

    /**
     * Both preferences default to on. The blurred artwork cache is rebuilt on every call while
     * blur is on and dropped otherwise.
     */
    fun updateLockScreenArtwork() {
        PlayerDefaults.showArtwork = preferences.getBoolean(
            context.getString(R.string.pref_key_show_lock_screen_artwork),
            true
        )

        PlayerDefaults.showArtworkBlur = preferences.getBoolean(
            context.getString(R.string.pref_key_show_lock_screen_artwork_blur),
            true
        )

        PlayerDefaults.artworkCache =
            if (PlayerDefaults.showArtworkBlur)
                MediaUtils.buildBlurred(context, 4, 0, 25)
            else null
    }

    /* others */

    /**
     * Generates the palette colors of the media whose colors are older than the media file,
     * or of all given media when [regenerateAll] is set.
     */
    fun regenerateThumbnails(
        mediaList: List<MediaData>,
        regenerateAll: Boolean = false,
        notifyChange: Boolean = true,
        onComplete: ((List<MediaData>) -> Unit)? = null
    ) {
        // Without regenerateAll, only items whose colours are older than their file are processed;
        // colours made at time 100 for a file modified at 200 are made again. With nothing
        // pending, onComplete gets the input list unchanged. With work pending but no repository,
        // onComplete is never called.
        val pending = if (regenerateAll) {
            mediaList
        } else {
            mediaList.filter { it.colorGenerationDate < it.modifiedAt }
        }
        if (pending.isNotEmpty()) {
            musicRepository?.let { repository ->
                val thumbSize = context.resources.getDimensionPixelSize(R.dimen.item_default_thumb_size)
                // The flow source gets the default thumbnail size in pixels, and onComplete gets
                // the list it returns.
                repository.execute(ArtworkPaletteFlowSource(context, pending, thumbSize), null) { updatedList ->
                    onComplete?.invoke(updatedList)
                }
            }
        } else {
            onComplete?.invoke(mediaList)
        }
    }

    /**
     * Start with contents provider to load audio items into the library.
     */
    fun loadLibrary(
        forceRefresh: Boolean = false,
        isScan: Boolean = false,
        callback: ((List<MediaData>?, Throwable?) -> Unit)? = null
    ) {
        // A second call during a load fails at once with the reloading message and starts nothing.
        // The flag is cleared only in the success callback, and the list goes to callback without
        // being stored in the library.
        if (isLibraryLoading) {
            callback?.invoke(null, Exception(context.getString(R.string.message_library_reloading)))
            return
        }
        isLibraryLoading = true

        musicRepository?.execute(GetMediaListRequest(forceRefresh, isScan), null) { mediaList ->
            isLibraryLoading = false
            callback?.invoke(mediaList, null)
        }
    }

    /**
     * Sign in and fetch the user cloud token on each cloud drive.
     * @param context   The context to view the progression of the sign in
     * @param driveTypes    The drive types the user chose to sign in
     * @param onPostSubmit  Callback after sign in submission
     */
    fun resolveCloudUrls(
        context: Fragment?,
        driveTypes: List<CloudDriveType>,
        onPostSubmit: (Map<String, Map<String, String>>?) -> Unit) {
        // With no drives, onPostSubmit gets null at once. Otherwise the sign-in flow runs one
        // drive after another, and each returned token becomes a header map under the drive's
        // name: a token T for drive type X gives {name(X): {Authorization: "Bearer T"}}.
        if (driveTypes.isNotEmpty()) {
            val signInFlow = CloudSignInFlow(this.context, driveTypes)
            signInFlow.signInSequentially(context, signInFlow.driveTypes.toList()) { headers ->
                onPostSubmit(headers.entries.associate { cloudDriveName(it.key) to mapOf("Authorization" to "Bearer " + it.value) })
            }
        } else onPostSubmit(null)
    }

    /**
     * Asks for access to each drive in accessRequestQueue (the sign-in flow, one drive after another); callback gets
     * null once every drive answered.
     */
    fun showAccessDialog(fragment: Fragment?, accessRequestQueue: List<CloudDriveType>, callback: ((Throwable?) -> Unit)?) =
        resolveCloudUrls(fragment, accessRequestQueue) { callback?.invoke(null) }

    /**
     * Collects the cloud drives used by the given media and fetches their tokens.
     */
    fun fetchCloudDriveTokens(
        context: Fragment?,
        mediaList: List<MediaData>,
        onComplete: (Map<String, Map<String, String>>?) -> Unit
    ) {
        // Collects the distinct drive types of the list's cloud items in first-seen order and
        // skips unknown drive names: cloud items on X, X and Y plus a local file give [X, Y]. With
        // a fragment this runs in its lifecycle scope, so nothing happens, onComplete included,
        // once that lifecycle is destroyed. Without a fragment it runs inline.
        val chosenCloudDrives = ArrayList<CloudDriveType>()
        if (context != null) {
            context.lifecycleScope.launch {
                for (data in mediaList) {
                    if (data.isCloudFile) {
                        val type = CloudTitles.toDriveType(data.cloudDriveName)
                        if (type != null && !chosenCloudDrives.contains(type)) chosenCloudDrives.add(type)
                    }
                }
                resolveCloudUrls(context, chosenCloudDrives, onComplete)
            }
        } else {
            for (data in mediaList) {
                if (data.isCloudFile) {
                    val type = CloudTitles.toDriveType(data.cloudDriveName)
                    if (type != null && !chosenCloudDrives.contains(type)) chosenCloudDrives.add(type)
                }
            }
            resolveCloudUrls(context, chosenCloudDrives, onComplete)
        }
    }

    /**
     * desUri is the drive download URL for cloud files, or the stored url for local ones. The
     * playback URI goes to the drive's API for cloud files and through the local server for local
     * ones. headers are stored on the item as well.
     */
    fun toPlaybackItem(
        mediaData: MediaData,
        ipAddress: String,
        headers: Map<String, String>?
    ): MediaItemData {
        val filePath = if (mediaData.isCloudFile) {
                CloudFileUtils.buildDownloadUrl(CloudFileUtils.toCloudFile(mediaData))
            }
            else {
                mediaData.url
            }

        val desUri = Uri.parse(filePath)
        val extras = mediaData.createTag()

        val playbackUri = if (mediaData.isCloudFile) {
            val file = CloudFile()
            file.id = mediaData.cloudFileId
            file.title = mediaData.title
            file.path = mediaData.cloudFilePath
            // An unknown drive name is treated as the default drive type.
            file.driveType = CloudTitles.toDriveType(mediaData.cloudDriveName) ?: CloudDriveType.GoogleDrive

            // A drive name with no match gives an empty URL.
            val downloadUrl = when (cloudDriveName(file.driveType)) {
                cloudDriveName(CloudDriveType.GoogleDrive) ->
                    "https://www.googleapis.com/drive/v3/files/%s?alt=media".format(file.id)
                cloudDriveName(CloudDriveType.Dropbox) ->
                    "https://content.dropboxapi.com/2/files/download?arg={\"path\":\"%s\"}".format(file.id)
                cloudDriveName(CloudDriveType.BoxDrive) ->
                    "https://api.box.com/2.0/files/%s/content".format(file.id)
                cloudDriveName(CloudDriveType.OneDrive) ->
                    "https://graph.microsoft.com/v1.0/me/drive/items/%s/content".format(file.id)
                else -> ""
            }
            // The bearer token is also appended as an access_token query parameter, joined with &
            // when the URL already has a query and with ? otherwise: a URL ending in ?alt=media
            // gets &access_token=T, and a URL with no query gets ?access_token=T.
            val accessToken = headers?.get("Authorization")?.replace("Bearer ", "")
            Uri.parse(if (accessToken == null) downloadUrl
                else downloadUrl + (if (downloadUrl.contains("?")) "&" else "?") + "access_token=" + accessToken)
        } else {
            val serverContext = serverContext

            // Local files are streamed through the local server
            val file = File(mediaData.url)
            // The path is the parent directory made relative to the exchange root. With root
            // /storage/x and file /storage/x/Music/a.mp3, the URL gets path=/Music and file=a.mp3;
            // slashes in the path are kept unencoded.
            val parent = file.parent
            val name = file.name
            val path = parent?.replace(
                (serverContext as ExternalServerContext).exchangeRootDirectory.absolutePath, ""
            )

            Uri.parse(String.format(Locale.US, "http://%s:%d", ipAddress, 4372) +
                    "/files/stream?path=" + Uri.encode(path, "/") + "&file=" + Uri.encode(name))
        }

        val coverImage = mediaData.coverImage
        // A string cover whose extension maps to an image MIME type becomes its own thumbnail.
        // Otherwise, and for covers that are not strings, local files get a thumbnail built from
        // their own url and cloud files get none.
        val coverPath = if (coverImage is String) {
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(coverImage).extension)
            if (mimeType?.startsWith("image/") == true) {
                LocalServer.buildThumbnailUrl(serverContext, ipAddress, coverImage)
            } else {
                if (!mediaData.isCloudFile) LocalServer.buildThumbnailUrl(serverContext, ipAddress, mediaData.url) else null
            }
        } else {
            if (!mediaData.isCloudFile) LocalServer.buildThumbnailUrl(serverContext, ipAddress, mediaData.url) else null
        }

        return MediaItemData(
            mediaData.id,
            mediaData.title,
            desUri,
            "audio/*",
            extras,
            playbackUri,
            coverPath,
            headers,
            mediaData.singer,
            mediaData.albumId,
            mediaData.songDuration
        )
    }

    /**
     * The callback gets whether the token step returned headers (false when no cloud drive was
     * involved) and the server address, which is read before the tokens are fetched.
     */
    fun shareMediaFiles(context: Fragment?, mediaData: List<MediaData>, mediaList: (Boolean, String) -> Unit) {
        ensureQueueReady()
        val ipAddress = getServerIp(true)
        fetchCloudDriveTokens(context, mediaData) { headers ->
            mediaList(headers != null, ipAddress)
        }
    }

    /**
     * Same flow as shareMediaFiles; only the callback's parameter types differ.
     */
    fun uploadMediaFiles(context: Fragment?, mediaData: List<MediaData>, syncQueue: (Boolean, String?) -> Unit) {
        ensureQueueReady()
        val ipAddress = getServerIp(true)
        fetchCloudDriveTokens(context, mediaData) { headers ->
            syncQueue(headers != null, ipAddress)
        }
    }

    /**
     * Update the playing list
     */
    fun updatePlaylist(list: List<MediaData>, hasShuffled: Boolean) {
        // A list of the same size is posted from a background thread, so observers see it later.
        // Any other list, or the first one, is set synchronously. Both paths store a copy of the
        // caller's list (a mutable one: MainFragment replaces updated tracks in place).
        if (mediaListLiveData.value != null) {
            val current = mediaListLiveData.value
            if (current != null && current.size == list.size) {
                runOnBackground { mediaListLiveData.postValue(list.toMutableList()) }
                return
            }
        }
        mediaListLiveData.value = list.toMutableList()
    }

    /**
     * clickedPosition is an index in display order (shuffledWindows) that maps to a position in
     * mediaQueue; an out-of-range value on either side does nothing. The removal index is found
     * again with indexOf, which returns the first equal item. pendingUpdate is set before the list
     * and the media source change.
     */
    fun removeFromQueue(clickedPosition: Int) {
        ensureQueueReady()
        // mapping process
        val player = getPlayer()
        val mappingQueue = player.shuffledWindows
        if (clickedPosition >= 0 && mappingQueue.size > clickedPosition) {
            val actualPosition = mappingQueue[clickedPosition]
            if (actualPosition >= 0 && player.queueSize > actualPosition) {
                val itemAt = player.mediaQueue[actualPosition]

                /* check conflict and remove */
                val actualIndex = player.mediaQueue.indexOf(itemAt)
                if (actualIndex != -1) {
                    player.pendingUpdate = true
                    player.mediaQueue.removeAt(actualIndex)

                    // request removal from the media source
                    player.concatenatingMediaSource.removeMediaSource(actualIndex)

                    // During an active cast session the item is also removed from the cast queue.
                    // A cast index past the cast timeline returns here, before the idle check
                    // below.
                    val castPlayer = player.castPlayer
                    if (player.currentPlayer == castPlayer && castPlayer?.playbackState != Player.STATE_IDLE) {
                        val castIndex = player.getCastWindowIndex(actualIndex)
                        val timeline = player.castPlayer!!.currentTimeline
                        if (timeline.windowCount <= castIndex) {
                            return
                        }
                        player.castPlayer?.let {
                            // The window uid is read as an Int item id, and the item with that id
                            // is removed from the cast queue.
                            val itemId = timeline.getWindow(castIndex, Timeline.Window()).uid as Int
                            it.removeItem(itemId)
                        }
                    }

                    val currentPlayer = player.currentPlayer
                    // An idle player is prepared again with the shortened source at the playing
                    // window, and every listener gets onReady.
                    if (currentPlayer != null && currentPlayer.playbackState == Player.STATE_IDLE) {
                        if (player.currentPlayer == player.exoPlayer) {
                            player.exoPlayer?.setMediaSource(player.concatenatingMediaSource)
                            player.exoPlayer?.prepare()
                            player.exoPlayer?.seekTo(player.playingWindowIndex, C.TIME_UNSET)
                        }

                        for (o in player.listeners) o.onReady()
                    }
                }
            }
        }
    }

    /* ── The facade under the names the rest of the app calls it by (app.factory.core's
       MusicPlayerHelper, the other MusicPlayerHelper names and MediaRepository point here) ── */

    val instance: MusicPlayerHelper get() = this

    /** App start: binds the helper to the application and sets the player up. */
    fun attach(application: MainApplication) = initPlayer(application, playNow = false)

    /**
     * Both read the lateinit context, so they throw before attach or initPlayer; the property's
     * JVM getter is named appContextValue.
     */
    fun appContext(): MainApplication = context
    val appContext: MainApplication @JvmName("appContextValue") get() = context

    fun controller(): PlaybackController = getPlayer()
    fun player(): PlaybackController = getPlayer()
    val mediaPlayer: PlaybackController get() = getPlayer()
    /**
     * Each of these aliases goes through getPlayer, so reading one builds the player if none
     * exists.
     */
    val playbackController: PlaybackController get() = getPlayer()
    /** The player while one exists; cleared on teardown so the next use builds a new one. */
    var playbackSource: PlaybackController?
        get() = player
        set(value) { player = value }
    /**
     * Unlike the aliases above, this never builds a player and stays null until initPlayer has set
     * one.
     */
    val sourceMarker: PlaybackController? get() = player

    fun currentIndex(): Int = getCurrentWindowIndex()
    fun getCurrentIndex(): Int = getCurrentWindowIndex()
    /**
     * Goes through getPlayer, so it builds the player when asked before one exists.
     */
    fun isPlaybackActive(): Boolean = getPlayer().isPlaybackActive()

    /* live data */
    val currentMedia: MutableLiveData<MediaData> get() = currentMediaLiveData
    val currentMediaChanged: MutableLiveData<MediaData> get() = currentMediaLiveData
    val mediaList: MutableLiveData<List<MediaData>> get() = mediaListLiveData
    val mediaListData: MutableLiveData<List<MediaData>> get() = mediaListLiveData
    val loadedMediaList: MutableLiveData<List<MediaData>> get() = mediaListLiveData
    /** The library as the playlist maker picks from it. */
    val queue: MutableLiveData<List<MediaData>> get() = mediaListLiveData
    val mediaUpdate: MutableLiveData<Pair<List<MediaData>, MediaListChange>> get() = queueLiveData
    val mediaUpdates: MutableLiveData<Pair<List<MediaData>, MediaListChange>> get() = queueLiveData
    val mediaListUpdate: MutableLiveData<Pair<List<MediaData>, MediaListChange>> get() = queueLiveData
    val mediaUpdated: MutableLiveData<Pair<List<MediaData>, MediaListChange>> get() = queueLiveData
    /** The play queue in play order, posted whenever it is refreshed. */
    val queueUpdate = MutableLiveData<List<MediaData>>()
    /**
     * Set by refreshQueue with setValue, on the main thread.
     */
    val queueChanged: MutableLiveData<List<MediaData>> get() = queueUpdate
    /** The repeat mode, posted when it changes. */
    val playbackModeChanged = MutableLiveData<PlayerRepeatMode>()
    /** Whether the player plays on the Cast device (the local server runs meanwhile). */
    val playingState: MutableLiveData<Boolean> get() = isPlayingLiveData
    /** Changed lyric files (.lrc paths) seen by the file watcher. */
    val fileUpdate = PublishingLiveData<List<String>>()
    /**
     * Filled by getAlbums.
     */
    val albums = MutableLiveData<List<com.code.domain.app.model.MediaAlbum>>()
    /** The now-playing colours (background, accent, text) the screens bind to. */
    val bindingModel: NotificationColors get() = notificationColors
    val playlistNames: MutableLiveData<List<String>> get() = playlistNamesLiveData

    fun queue(): List<MediaData> = getOrderedQueue()

    /* state the listener classes share */
    var isPhoneCalling = false
    /** Set while the chop detector has switched the gesture mode on. */
    var sensorModeActive = false
    var sensorsEnabled: Boolean
        get() = isSensorActive
        set(value) { isSensorActive = value }
    /**
     * Reads the master sensor preference on every access, so it shows a change before initSensors
     * runs again.
     */
    val isSensorDisabled: Boolean
        get() = !preferences.getBoolean(context.getString(R.string.pref_key_enable_playback_sensors), true)
    /** Gestures are locked during a call. */
    val isScreenLocked: Boolean get() = isPhoneCalling
    /**
     * Same value as isScreenLocked.
     */
    val isSensorPaused: Boolean get() = isPhoneCalling
    val isSensorBusy: Boolean get() = sensorModeActive
    /**
     * True only when a player exists and its current player is the same instance as its cast
     * player.
     */
    val isCastConnected: Boolean get() = player?.let { it.currentPlayer != null && it.currentPlayer === it.castPlayer } == true
    val isCastPending: Boolean get() = serverStarting
    /**
     * Backs both isCastPending and castServerStarting.
     */
    var serverStarting = false
    var castServerStarting: Boolean
        get() = serverStarting
        set(value) { serverStarting = value }
    /**
     * Stays -1 until refreshQueue stores the repeat mode's ordinal.
     */
    var lastRepeatMode = -1
    var watchingFiles = false
    val detectorRegistry: DetectorRegistry get() = sensorDetectorManager
    val preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener get() = preferenceChangeListener
    internal val broadcastReceiver: ScreenStateReceiver get() = screenStateReceiver
    internal var fileWatchers: WatcherList?
        get() = lockScreenHandler
        set(value) { lockScreenHandler = value }
    internal val fileObserverManager: WatcherList? get() = lockScreenHandler
    val fileEventListener = PlayerCommandListener()
    internal val fileUpdater: FileChangeTracker get() = fileChangeTracker
    val sensorToggleHandler: SensorToggleHandler get() = playerCallback
    var useCase: MediaRepositoryUseCase?
        get() = musicRepository
        set(value) { musicRepository = value }
    val mediaUseCase: MediaRepositoryUseCase? get() = musicRepository

    /* transport */
    fun togglePlay(queuePos: Int?) = togglePlayPause(queuePos)
    fun skipNext() = skipToNext()
    fun skipPrevious() = skipToPrevious()
    fun next() = skipToNext()
    fun previous() = skipToPrevious()
    fun playAt(queuePos: Int) = playAtIndex(queuePos)

    /**
     * ensureQueueReady is not waited on: with an empty queue, the resume reaches the still-empty
     * player while the queue loads.
     */
    fun resumePlayback() {
        ensureQueueReady()
        getPlayer().resumePlayback()
        updatePlaybackNotification()
    }

    fun setCurrentMedia(media: MediaData?) {
        // Uses setValue, so only on the main thread; null is accepted.
        currentMediaLiveData.value = media
    }

    fun setShuffleEnabled(enabled: Boolean) = saveShuffleState(enabled)

    /** Makes the settings the global equalizer and applies them to the playing session. */
    fun setEqualizer(settings: EqualizerSettings) {
        // The settings reach the existing effects at once. The forced refresh then reads the
        // stored global settings again, and may apply per-media settings over these or switch the
        // effects off.
        applyEqualizer(settings)
        if (player != null) refreshEqualizer(true)
    }

    /** A gesture went through: the user feels it. */
    fun refreshUi() = handleVibrate()
    fun notifySensorAction() = handleVibrate()

    /** Long cover while playing pauses. */
    fun handleSensorAction() = getPlayer().pausePlayback()

    /** A sensor setting changed: the detectors are dropped and set up again from the settings. */
    fun disableSensors() {
        // Every detector is released and the flag cleared; initSensors then acquires them again
        // from the preferences.
        sensorDetectorManager.releaseAll()
        isSensorActive = false
        initSensors()
    }

    /** Saves the playing item and its position (and counts the play). */
    fun syncQueueState() = onSongChanged()

    /** Shows or refreshes the media notification; its tap opens the main screen. */
    fun updatePlaybackNotification() {
        // The content intent is built once per player and then kept. NEW_TASK is required to start
        // an activity from the application context, and REORDER_TO_FRONT brings an existing
        // MainActivity forward.
        val player = getPlayer()
        if (player.contentIntent == null) {
            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            player.contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        player.setNotificationEnabled(true, context.getString(R.string.notification_channel_id_player), playerCallback)
    }

    fun refreshLockScreen() = updateLockScreenArtwork()

    /** Loads the library again from the device (after a filter setting changed). */
    fun reloadMedia() = loadMediaLibrary(true) { updatePlaylist(it, false) }

    fun setMediaList(list: List<MediaData>, hasShuffled: Boolean) = updatePlaylist(list, hasShuffled)

    /**
     * Makes sure the queue is loaded, then posts it (in play order) to its observers and hands it
     * to the callback.
     */
    fun refreshQueue(callback: ((List<MediaData>) -> Unit)? = null) {
        // The block runs only when ensureQueueReady calls onReady, which may not happen if the
        // queue stays empty, for example with an empty library. It stores the repeat mode ordinal,
        // sets queue and repeat mode with setValue, then calls callback.
        ensureQueueReady {
            val queue = getOrderedQueue()
            lastRepeatMode = getPlayer().repeatMode.ordinal
            queueUpdate.value = queue
            playbackModeChanged.value = getPlayer().repeatMode
            callback?.invoke(queue)
        }
    }

    fun performAction(block: (List<MediaData>) -> Unit) = refreshQueue(block)
    fun runWhenReady(callback: (List<MediaData>) -> Unit) = refreshQueue(callback)
    /**
     * The notification is refreshed only when a player exists, while refreshQueue builds one if
     * needed.
     */
    fun refreshPlayer() {
        player?.refreshNotification()
        refreshQueue()
    }

    /** Loads the library (cloud playlists included) again and hands it over. */
    fun reloadPlaylist(callback: (List<MediaData>) -> Unit) = loadMediaLibrary(false, callback)

    /**
     * Adds media to the loaded library list; an item already there is replaced only with canReplace. The change is
     * posted as ADDED and the consumer gets the new library list.
     */
    fun addMediaItems(mediaList: List<MediaData>, canReplace: Boolean = false, consumer: ((List<MediaData>) -> Unit)? = null) {
        // indexOf decides by equality what is already present. With library [A, B] and input [B',
        // C], where B' equals B, the result is [A, B, C], or [A, B', C] with canReplace. When
        // nothing new is added the size stays the same, so updatePlaylist posts the list later
        // while the consumer already gets it now.
        val library = mediaListLiveData.value.orEmpty().toMutableList()
        mediaList.forEach { media ->
            val index = library.indexOf(media)
            if (index == -1) library.add(media) else if (canReplace) library[index] = media
        }
        updatePlaylist(library, false)
        // Only the input items are sent, with setValue, so this must run on the main thread.
        queueLiveData.value = mediaList to MediaUpdateType.ADDED
        consumer?.invoke(library)
    }

    /** Puts the given (re-read) media back into the library list, replacing their old entries, then calls callback. */
    fun refreshMedia(mediaList: List<MediaData>, canReplace: Boolean = true, callback: ((List<MediaData>?) -> Unit)? = null) =
        addMediaItems(mediaList, canReplace) { callback?.invoke(it) }

    /** Shows the lock-screen player (a full-screen notification on API 29 and later). */
    fun startLockScreenActivity(context: Context, intent: Intent) = showLockScreenNotification(context, intent)

    fun buildCastItem(mediaData: MediaData, ipAddress: String, headers: Map<String, String>?): MediaItemData =
        toPlaybackItem(mediaData, ipAddress, headers)

    fun createMediaItem(mediaData: MediaData, serverIp: String, headers: Map<String, String>?): MediaItemData =
        toPlaybackItem(mediaData, serverIp, headers)

    /** Plays a list with the drive headers already known (null: cloud items get none). */
    fun playMediaList(
        mediaList: List<MediaData>,
        startPlayPosition: Int?,
        autoPlay: Boolean,
        progress: Long,
        rclones: Map<String, Map<String, String>>? = null,
        callback: (() -> Unit)? = null
    ) {
        // The list goes to setPlaylistCoroutine in the application scope, and this returns before
        // playback is set up.
        app.util.launchInAppScope { setPlaylistCoroutine(mediaList, rclones, startPlayPosition, progress, autoPlay, callback) }
    }

    fun startPlayMediaList(
        mediaList: List<MediaData>,
        startPlayPosition: Int?,
        autoPlay: Boolean,
        progress: Long,
        rclones: Map<String, Map<String, String>>?,
        callback: (() -> Unit)?
    ) = playMediaList(mediaList, startPlayPosition, autoPlay, progress, rclones, callback)

    /** Plays the list from its start; the callback gets the list once playback is set up. */
    fun playMediaList(context: Fragment?, mediaList: List<MediaData>, callback: (List<MediaData>) -> Unit) =
        playMediaList(context, mediaList, 0, true, afterCallback = { callback(mediaList) })

    /**
     * play, playList and playMedia pass every argument unchanged to playMediaList.
     */
    fun play(
        context: Fragment?, mediaList: List<MediaData>, startAt: Int? = null, isShuffle: Boolean = false,
        shuffleMode: Boolean? = null, startPos: Long = C.TIME_UNSET, resolveCloudDrives: Boolean = true,
        afterCallback: (() -> Unit)? = null
    ) = playMediaList(context, mediaList, startAt, isShuffle, shuffleMode, startPos, resolveCloudDrives, afterCallback)

    fun playList(
        context: Fragment?, mediaList: List<MediaData>, startAt: Int? = null, isShuffle: Boolean = false,
        shuffleMode: Boolean? = null, startPos: Long = C.TIME_UNSET, resolveCloudDrives: Boolean = true,
        afterCallback: (() -> Unit)? = null
    ) = playMediaList(context, mediaList, startAt, isShuffle, shuffleMode, startPos, resolveCloudDrives, afterCallback)

    fun playMedia(
        context: Fragment?, mediaList: List<MediaData>, startAt: Int? = null, isShuffle: Boolean = false,
        shuffleMode: Boolean? = null, startPos: Long = C.TIME_UNSET, resolveCloudDrives: Boolean = true,
        afterCallback: (() -> Unit)? = null
    ) = playMediaList(context, mediaList, startAt, isShuffle, shuffleMode, startPos, resolveCloudDrives, afterCallback)

    /* queue editing */

    /**
     * Adds media to the queue at a position once the drive tokens of its cloud items are known;
     * cloud items without a token are left out. The callback gets (added, error message).
     */
    fun addToQueueAt(context: Fragment?, position: Int, mediaList: List<MediaData>, callback: ((Boolean, String?) -> Unit)?) {
        // Waits for a ready queue, then for the tokens, then reads the server address off the main
        // thread and inserts on the main thread. The position is clamped to 0..queueSize at
        // insertion time: with 5 items, Int.MAX_VALUE becomes 5 (an append) and -3 becomes 0.
        // refreshQueue then posts the new order.
        ensureQueueReady {
            fetchCloudDriveTokens(context, mediaList) { headers ->
                runOnBackground {
                    val ipAddress = getServerIp(true)
                    withContext(Dispatchers.Main) {
                        CastQueueCallback(mediaList, ipAddress, position.coerceIn(0, getPlayer().queueSize), callback).invoke(headers)
                        refreshQueue()
                    }
                }
            }
        }
    }

    fun appendToQueue(context: Fragment?, mediaList: List<MediaData>, callback: ((Boolean, String?) -> Unit)?) =
        addToQueueAt(context, Int.MAX_VALUE, mediaList, callback)

    fun queueMedia(context: Fragment?, mediaList: List<MediaData>, callback: ((Boolean, String?) -> Unit)?) =
        appendToQueue(context, mediaList, callback)

    fun addToQueue(context: Fragment?, mediaList: List<MediaData>, callback: ((Boolean, String?) -> Unit)?) =
        appendToQueue(context, mediaList, callback)

    /** Queues media right after the playing item ("play next"). */
    fun insertIntoQueue(context: Fragment?, mediaList: List<MediaData>, callback: ((Boolean, String?) -> Unit)?) =
        addToQueueAt(context, getCurrentWindowIndex() + 1, mediaList, callback)

    /**
     * Goes through insertIntoQueue, whose target index (current + 1) is computed at call time,
     * before the queue is ready; the added flag and error message are dropped.
     */
    fun addToUpNext(context: Fragment?, mediaList: List<MediaData>, callback: (() -> Unit)?) =
        insertIntoQueue(context, mediaList) { _, _ -> callback?.invoke() }

    /**
     * The callback gets the requested list whether or not every item was added.
     */
    fun enqueueMediaList(context: Fragment?, mediaList: List<MediaData>, callback: (List<MediaData>) -> Unit) =
        appendToQueue(context, mediaList) { _, _ -> callback(mediaList) }

    /** Puts a removed queue item back (the queue screen's undo). */
    fun insertToQueue(position: Int, item: MediaData) = addToQueueAt(null, position, listOf(item), null)

    /* library */
    fun loadMedia(callback: ((List<MediaData>) -> Unit)? = null) =
        loadMediaLibrary(false) { MediaLoadCallback(callback).invoke(it, null) }

    /**
     * Goes through loadLibrary, so it fails at once while another library load runs; a successful
     * list replaces the library through updatePlaylist before callback runs.
     */
    fun loadMedia(callback: (List<MediaData>?, Throwable?) -> Unit) = loadLibrary(false, false) { list, error ->
        if (list != null) updatePlaylist(list, false)
        callback(list, error)
    }

    /**
     * Resolves to the loadMedia overload that takes a single-argument callback.
     */
    fun loadMediaList(callback: (List<MediaData>) -> Unit) = loadMedia(callback)

    /** Groups the library into albums, posts them and hands them over. */
    fun getAlbums(update: (List<com.code.domain.app.model.MediaAlbum>) -> Unit) = loadMedia { list ->
        val grouped = MediaUtils.groupAlbums(list)
        // Stored with setValue before update gets the same grouping.
        albums.value = grouped
        update(grouped)
    }

    /** The app is leaving: listeners, watchers, detectors, servers, downloads and effects are let go. */
    fun release() = playerEventListener.release()
}
