package com.code.app

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Process
import androidx.preference.PreferenceManager
import app.startup.CrashSafeUncaughtHandler
import app.startup.InitLibsCoroutine
import app.startup.RxErrorHandler
import app.cast.player.PlayerDefaults
import app.di.members.AppComponent
import app.cloud.box.auth.BoxCloudDrive
import app.factory.core.MediaThemeUtils
import app.main.core.feature.module.player.MusicPlayerHelper
import app.factory.reward.LoadRewardCoroutine
import app.factory.reward.RewardManager
import app.promotion.DisplayUtils
import app.promotion.ThemeUtils
import app.main.data.db.DatabaseMigration
import com.code.app.view.binding.DefaultDataBindingComponent
import com.flowiemusic.tiles.mp3.player.magictiles.R
import d3.g0.t0
import e3.c.a.p
import app.notification.b5
import app.notification.e7
import app.notification.y4
import app.media.realm.b0
import app.media.realm.e
import app.media.realm.f0
import app.media.realm.h0
import l3.a.z0
import app.logging.b
import app.logging.d

class MainApplication : f3.b.f.a() {
    @i3.a.a
    lateinit var preferences: SharedPreferences

    @i3.a.a
    lateinit var rewardAdManager: RewardManager

    lateinit var appComponent: AppComponent

    /**
     * The injected preferences field is not set yet at this point, so default preferences are read
     * straight from the base context to build the localized context.
     */
    override fun attachBaseContext(base: Context) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(base)
        super.attachBaseContext(DisplayUtils.createLocalizedContext(base, preferences))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayUtils.createLocalizedContext(this, preferences)
    }

    override fun onCreate() {
        super.onCreate()

        d3.b.k.p.q(ThemeUtils.resolveThemeMode(this, preferences))
        createNotificationChannels(this)

        // The previous default handler is kept and passed to the wrapper, so it can still be
        // reached.
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashSafeUncaughtHandler(
                defaultExceptionHandler
            )
        )

        e7.a_3 = RxErrorHandler

        // This extra logging is installed only in debuggable builds.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            d.a(b())
        }

        //Don't run if it's the downloader process
        val pid = Process.myPid()
        // The process name stays empty if the manager or its process list is null, and startup
        // then continues as the main process.
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        var processName = ""
        if (manager?.runningAppProcesses != null) {
            for (processInfo in manager.runningAppProcesses) {
                if (processInfo.pid == pid)
                    processName = processInfo.processName
            }
        }
        // Everything below is skipped in the downloader process, but the theme, notification
        // channels and crash handler above are still set up there.
        if (processName == "com.example.tiles.mp3.player.magictiles:downloader")
            return

        //Initialize required libraries
        System.loadLibrary("sa")
        System.loadLibrary("native-lib")

        BoxCloudDrive.initialize()

        //Initialize the database
        b0.V(this)
        // The same config object is passed to both b0.a0 and f0.b, so both use identical settings
        // and migration.
        val configBuilder = h0(e.m_2)
        configBuilder.d = 6L
        configBuilder.e = DatabaseMigration
        val config = configBuilder.a()
        b0.a0(config)
        f0.b(config, b0::class.java)

        //Initialize Data Binding component
        d3.l.f.b = DefaultDataBindingComponent()

        t0.d1(this, InitLibsCoroutine(this, null))

        //Setup notification
        try {
            // A failure in this setup is logged, not rethrown, so the rest of onCreate still runs.
            y4.J(this@MainApplication).run {
                i = false
                j = b5.Notification
                g = true
                a()
            }
        } catch (error: Throwable) {
            d.d.d(error)
        }

        e7.j1(z0.b, null, null, LoadRewardCoroutine(rewardAdManager, null), 3, null)

        PlayerDefaults.setup(this)

        MusicPlayerHelper.attach(this)
        MediaThemeUtils.updateThemeColor(this, false)

        p.h(this, R.raw.musicfly)
        p.h(this, R.raw.playpause)
        p.h(this, R.raw.wave)
        p.h(this, R.raw.favorite)
        p.h(this, R.raw.swipe_right)
        p.h(this, R.raw.gift_box)
        p.h(this, R.raw.achievement)
        p.h(this, R.raw.gem_stone)
    }

    companion object {
        /**
         * This runs when the class is loaded, before onCreate, so the purge settings exist before
         * any Rx scheduler reads them. 1000 * 60 = 60000 ms, matching the 60-second periods below.
         */
        init {
            System.setProperty("rx.scheduler.jdk6.purge-frequency-millis", (1000 * 60).toString())
            System.setProperty("rx2.purge-period-seconds", "60")
            System.setProperty("rx3.purge-period-seconds", "60")
        }

        /**
         * The manager is looked up before the version check. Below API 26 (O) channels do not
         * exist, so nothing is created. The system ignores sound, vibration and importance changes
         * when an existing channel id is created again, so a changed ringtone preference only
         * reaches a new channel id.
         */
        fun createNotificationChannels(context: Context) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            var notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            //Get updated app ringtone
            val preferences = t0.j0(context).preferences

            //Player
            var channelName = context.getString(R.string.title_notification_channel_player)
            var channelLevel = NotificationManager.IMPORTANCE_LOW
            // Low importance keeps player updates silent and out of heads-up display.
            NotificationChannel(context.getString(R.string.notification_channel_id_player), channelName, channelLevel).apply {
                enableVibration(false)
                enableLights(false)
                manager.createNotificationChannel(this)
            }

            //Lock screen player
            channelName = context.getString(R.string.title_notification_channel_lock_screen_player)
            channelLevel = NotificationManager.IMPORTANCE_HIGH
            // High importance but explicitly silent, with no vibration or lights.
            NotificationChannel(context.getString(R.string.notification_channel_id_lock_screen_player), channelName, channelLevel).apply {
                enableVibration(false)
                enableLights(false)
                setSound(null, null)
                manager.createNotificationChannel(this)
            }

            //App update
            channelName = context.getString(R.string.title_notification_channel_app_update)
            channelLevel = NotificationManager.IMPORTANCE_HIGH
            NotificationChannel("app_update", channelName, channelLevel).apply {
                enableVibration(true)
                enableLights(true)
                lightColor = Color.BLUE
                manager.createNotificationChannel(this)
            }

            //Download
            //Summary
            channelName = "Download Summary"
            channelLevel = NotificationManager.IMPORTANCE_LOW
            NotificationChannel("download_summary", channelName, channelLevel).apply {
                enableVibration(false)
                enableLights(false)
                lightColor = Color.GREEN
                setSound(null, null)
                manager.createNotificationChannel(this)
            }

            //Download complete
            channelName = "Download Complete"
            channelLevel = NotificationManager.IMPORTANCE_HIGH
            NotificationChannel("download_complete", channelName, channelLevel).apply {
                enableVibration(true)
                enableLights(true)
                lightColor = Color.BLUE
                val ringtoneString = preferences.getString(context.getString(R.string.pref_key_ringtone_download_complete), null)
                // The default notification sound is used when the preference is unset.
                setSound(if (ringtoneString != null) Uri.parse(ringtoneString) ?: notificationSound else notificationSound, audioAttributes)
                manager.createNotificationChannel(this)
            }

            //Download failed
            channelName = "Download Failure"
            channelLevel = NotificationManager.IMPORTANCE_HIGH
            NotificationChannel("download_fail", channelName, channelLevel).apply {
                enableVibration(true)
                enableLights(true)
                lightColor = Color.BLUE
                // This reads the same ringtone preference key as the download-complete channel.
                val ringtoneString = preferences.getString(context.getString(R.string.pref_key_ringtone_download_complete), null)
                setSound(if (ringtoneString != null) Uri.parse(ringtoneString) ?: notificationSound else notificationSound, audioAttributes)
                manager.createNotificationChannel(this)
            }
        }
    }
}
