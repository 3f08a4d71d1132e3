/*
 * Runs a media player inside an Android service so playback can continue outside the UI. onCreate
 * builds the player from PlayerDefaults and attaches a listener, whose PLAYING, PAUSED, ENDED and
 * IDLE callbacks decide when to enter the foreground and when to take or drop wake and Wi-Fi
 * locks. The companion's static state (instance, notificationId, notification) lets other code
 * start, stop or demote the service without holding a reference to it. The service enters the
 * foreground only after notificationId is changed from the default. If playback is still active on
 * destroy, an alarm restarts the service three seconds later; otherwise the player is released.
 */
package com.code.app.mediaplayer

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.Process
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.cast.player.core.DrawableIds
import app.cast.player.MediaStringIds
import app.cast.player.PlaybackController
import app.cast.player.PlaybackState
import app.cast.player.PlayerDefaults
import app.cast.player.PlayerListenerAdapter
import app.cast.player.SourceMarker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.logging.Timber

class AudioPlayerService : Service() {

    companion object {
        /**
         * Marks "no notification id chosen yet": startForegroundPlayback returns early while the
         * id equals this value.
         */
        private const val NOTIFICATION_ID_DEFAULT = 1543

        /**
         * Set in onCreate and cleared in shutdown; while it is null, the companion's stop calls do
         * nothing.
         */
        private var instance: AudioPlayerService? = null
        /**
         * A value of 0 is treated like the default id in startForegroundPlayback.
         */
        var notificationId: Int = NOTIFICATION_ID_DEFAULT
        /**
         * When null, startForegroundPlayback builds a generic "initialising" notification on the
         * player channel.
         */
        var notification: Notification? = null

        fun cancelNotification(context: Context, id: Int?) {
            // A null id falls back to the current notificationId.
            NotificationManagerCompat.from(context).cancel(id ?: notificationId)
        }

        fun stopForegroundNotification(removeNotification: Boolean) {
            val service = instance ?: return
            // If only the default id is set, the notification is removed even when the caller
            // asked to keep it.
            val removeNow = removeNotification || notificationId == NOTIFICATION_ID_DEFAULT
            service.stopForeground(removeNow)
            if (removeNow) {
                // Both the current id and the default id are cancelled, because either one may be
                // showing.
                cancelNotification(service, null)
                cancelNotification(service, NOTIFICATION_ID_DEFAULT)
            }
            Timber.debug("AudioPlayerService stop foreground $notificationId, $notification")
        }

        /** Starts the service for playback; it puts itself in the foreground once a notification id is known. */
        fun startService(context: Context) {
            try {
                androidx.core.content.ContextCompat.startForegroundService(context, Intent(context, AudioPlayerService::class.java))
                // The running flag is set only if the start call did not throw.
                PlayerDefaults.isServiceRunning = true
            } catch (ex: Throwable) {
                Timber.error(ex)
            }
        }

        /** Playback went idle for good: the service leaves the foreground and stops. */
        fun setServiceActive(active: Boolean) {
            PlayerDefaults.isServiceRunning = active
            if (!active) {
                // Passing false keeps a custom-id notification visible after the service leaves
                // the foreground; stopSelf then leads to onDestroy.
                stopForegroundNotification(false)
                instance?.stopSelf()
            }
        }
    }

    var player: SourceMarker? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null

    private val playerListener: PlayerStateListener by lazy { PlayerStateListener() }
    private val screenReceiver: ScreenStateReceiver by lazy { ScreenStateReceiver() }

    override fun onCreate() {
        super.onCreate()
        // This is set first so that companion calls made during creation already reach this
        // service.
        instance = this

        player = PlayerDefaults.createPlayer(this).also {
            it.addListener(playerListener)
        }

        // This does nothing until a non-default notificationId has been set.
        startForegroundPlayback()

        Timber.debug("AudioPlayerService created")
    }

    override fun onDestroy() {
        super.onDestroy()

        Timber.debug("AudioPlayerService destroyed")

        // shutdown runs in both branches and clears the player field, so a restarted service
        // builds a fresh player in its own onCreate.
        val activePlayback = player?.isPlaybackActive() == true
        if (activePlayback) {
            // Bring the service back shortly so that active playback keeps going
            Timber.debug("AudioPlayerService schedule restarting")
            val intent = Intent(applicationContext, AudioPlayerService::class.java)
            val alarmMgr = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // FLAG_ONE_SHOT lets the pending intent fire only once.
            val pendingIntent = PendingIntent.getService(applicationContext, 2212, intent, PendingIntent.FLAG_ONE_SHOT)
            val time = System.currentTimeMillis() + 3000
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later, setAndAllowWhileIdle lets the restart alarm fire even while
                // the device is idle.
                alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
            }
        } else {
            tearDownPlayer()
        }

        shutdown()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundPlayback()
        // START_STICKY asks the system to recreate the service after it kills the process, and
        // each start command tries to enter the foreground again.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        Timber.debug("AudioPlayerService task removed")

        // A null player is not counted as inactive, so the service is torn down only when the
        // player explicitly reports that playback is not active.
        val playbackInactive = player?.isPlaybackActive() == false
        if (playbackInactive) {
            tearDownPlayer()
            shutdown()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    fun startForegroundPlayback() {
        // Example: notificationId 0 becomes 1543, which matches the default, so the method returns
        // without entering the foreground.
        val id = if (notificationId == 0) {
            NOTIFICATION_ID_DEFAULT
        } else {
            notificationId
        }

        // The service only goes to the foreground once another notification id has been set
        if (id == NOTIFICATION_ID_DEFAULT) {
            return
        }

        // A notification stored in the companion takes precedence over the built fallback.
        val notify = notification ?: NotificationCompat.Builder(this, getString(MediaStringIds.notification_channel_id_player)).apply {
            setSmallIcon(PlayerDefaults.defaultIndex ?: DrawableIds.ic_play_circle_filled_black_24dp)
            setContentTitle(getString(MediaStringIds.app_name))
            setContentText(getString(MediaStringIds.message_media_player_init))
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }.build()

        startForeground(id, notify)

        // A registration failure is only logged, so the locks are still acquired afterwards.
        try {
            val screenFilter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            }
            registerReceiver(screenReceiver, screenFilter)
        } catch (ex: Throwable) {
            Timber.error(ex)
        }

        acquireLocks()

        Timber.debug("AudioPlayerService start foreground")
    }

    fun acquireLocks() {
        // A new wake lock is created only when a player exists and no lock is currently held.
        player?.let { player ->
            if (wakeLock?.isHeld != true) {
                try {
                    val powerMgr = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                    wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.code.app.mediaplayer:wake_lock")

                    // Hold the wake lock for the rest of the media plus one minute
                    val playbackController = player as PlaybackController
                    // Example: duration 240000 ms and position 60000 ms give 60000 + 180000 =
                    // 240000 ms. With duration 0 and position 90000 ms the sum is -30000, which is
                    // not positive, so the timeout falls back to three minutes.
                    val timeoutInterval = (60 * DateUtils.SECOND_IN_MILLIS) +
                            (playbackController .getDuration() - playbackController .getCurrentPosition())
                    wakeLock?.acquire(if (timeoutInterval > 0) timeoutInterval else 3 * DateUtils.MINUTE_IN_MILLIS)
                } catch (ex: Throwable) {
                    Timber.error(ex)
                }
            }
        }

        try {
            // A Wi-Fi lock is only needed while media is streamed over http(s)
            val accessHttp = player?.let { player ->
                (player as PlaybackController).mediaQueue.any { it.uri.scheme?.startsWith("http") == true }
            } ?: false
            if (accessHttp) {
                if (wifiLock?.isHeld == true) {
                    // This returns from acquireLocks entirely, which is harmless because the Wi-Fi
                    // step is the last one.
                    return
                }
                val wifiMgr = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                wifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "com.code.app.mediaplayer:wifi_lock")
                wifiLock?.acquire()
            } else {
                // A queue with no http items releases any Wi-Fi lock that is still held.
                releaseWifiLock()
            }
        } catch (ex: Throwable) {
            Timber.error(ex)
        }
    }

    private fun releaseWakeLock() {
        try {
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
                // The field is cleared only after a release; a lock that is no longer held stays
                // referenced until acquireLocks replaces it.
                wakeLock = null
            }
        } catch (ex: Throwable) {
            Timber.error(ex)
        }
        // Releasing the wake lock always releases the Wi-Fi lock too, so every release from a
        // state change drops both.
        releaseWifiLock()
    }

    private fun releaseWifiLock() {
        try {
            if (wifiLock?.isHeld == true) {
                wifiLock?.release()
                wifiLock = null
            }
        } catch (ex: Throwable) {
            Timber.error(ex)
        }
    }

    private fun tearDownPlayer() {
        stopForeground(true)
        cancelNotification(this, notificationId)
        cancelNotification(this, NOTIFICATION_ID_DEFAULT)

        // The listener is removed before pausing, so state changes caused by the pause do not
        // reach it.
        player?.removeListener(playerListener)
        player?.pausePlayback()
        player?.release()
    }

    private fun shutdown() {
        try {
            // Android throws if the receiver was never registered, which happens when the service
            // never entered the foreground; the error is only logged.
            unregisterReceiver(screenReceiver)
        } catch (ex: Throwable) {
            Timber.error(ex)
        }
        releaseWakeLock()
        player = null
        instance = null
        PlayerDefaults.isServiceRunning = false
    }

    /**
     * Returns false when this process is missing from the running list. On API 23 and later, an
     * importance number at or below IMPORTANCE_FOREGROUND_SERVICE (lower means more important)
     * counts as foreground, as does this service running in the foreground.
     */
    fun isAppInForeground(): Boolean {
        val activityMgr = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val myProc = try {
            activityMgr.runningAppProcesses.orEmpty().find { it.pid == Process.myPid() }
        } catch (ex: Throwable) {
            Timber.error(ex)
            null
        }

        return if (myProc != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                myProc.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE || isServiceForeground()
            } else {
                isServiceForeground()
            }
        } else {
            false
        }
    }

    private fun isServiceForeground(): Boolean {
        val serviceName = javaClass.name
        try {
            val activityMgr = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Matches this service's class name, and only counts it if it is marked as running in
            // the foreground.
            return activityMgr.getRunningServices(Int.MAX_VALUE).any {
                it.service.className == serviceName && it.foreground
            }
        } catch (ex: Throwable) {
            Timber.error(ex)
        }
        return false
    }

    private inner class PlayerStateListener : PlayerListenerAdapter() {
        override val playWhenReady: Boolean
            get() = false

        override fun onStateChanged(state: PlaybackState) {
            when (state) {
                PlaybackState.IDLE -> {
                    releaseWakeLock()
                }
                PlaybackState.PLAYING -> {
                    // A null player counts as stopped, so nothing happens.
                    val playbackStopped = player?.isPlaybackStopped() ?: true
                    if (playbackStopped) {
                        return
                    }
                    // In the background, playing needs the full foreground start; when the app is
                    // visible, only the locks are taken.
                    if (!isAppInForeground()) {
                        startForegroundPlayback()
                    } else {
                        acquireLocks()
                    }
                }
                PlaybackState.PAUSED,
                PlaybackState.ENDED -> {
                    releaseWakeLock()
                }
                else -> {}
            }
        }
    }

    private inner class ScreenStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Intents without an action are ignored. Screen on/off intents are re-sent unchanged
            // through LocalBroadcastManager to receivers inside the app.
            val screenState = intent?.action ?: return

            Timber.debug("AudioPlayerService screen state $screenState")

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
