/*
 * Sets up the process when the app starts. applicationInjector builds the Dagger component.
 * onCreate then sets the theme mode, notification channels, and the crash and Rx error handlers,
 * and, outside the downloader process, native libraries, the Realm database, data binding, push
 * notifications, reward ads, the player and Lottie animations. attachBaseContext wraps the base
 * context with the saved locale before any of this runs. The injected preferences and reward
 * manager are set only once super.onCreate has run, so code reading them must come after that
 * call. The companion object holds the notification channel set-up, also reachable as
 * channelFactory, and sets Rx scheduler purge properties when the class is loaded.
 */
package com.code.app

import app.util.launchInAppScope
import app.util.preferenceStore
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
import app.di.members.AppComponent2
import androidx.databinding.DataBindingUtil
import dagger.android.AndroidInjector
import app.cloud.box.auth.BoxCloudDrive
import app.factory.core.MediaThemeUtils
import com.code.app.factory.core.MusicPlayerHelper
import app.factory.reward.LoadRewardCoroutine
import app.factory.reward.RewardManager
import app.promotion.DisplayUtils
import app.promotion.ThemeUtils
import app.main.data.db.DatabaseMigration
import com.code.app.view.binding.DefaultDataBindingComponent
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.appcompat.app.AppCompatDelegate
import com.airbnb.lottie.LottieCompositionFactory
import com.onesignal.OneSignal
import io.realm.Realm
import io.realm.RealmConfiguration
import app.logging.DebugTree
import app.logging.Timber
import dagger.android.support.DaggerApplication
import javax.inject.Inject
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainApplication : DaggerApplication() {
    /**
     * Filled by injection during super.onCreate and read in onCreate and onConfigurationChanged,
     * so it must not be touched earlier.
     */
    @Inject
    lateinit var preferences: SharedPreferences

    /**
     * Injected the same way and handed to the reward loading coroutine started in onCreate.
     */
    @Inject
    lateinit var rewardAdManager: RewardManager

    /**
     * Assigned in applicationInjector; being lateinit, reading it before that throws.
     */
    lateinit var appComponent: AppComponent2

    /** Builds the app's component; DaggerApplication.onCreate injects this application with it. */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        appComponent = AppComponent2(this)
        componentReady = true
        return appComponent
    }

    private var componentReady = false

    /**
     * Becomes true once applicationInjector has assigned appComponent, so callers can check it
     * before calling appComponent().
     */
    fun isComponentReady(): Boolean = componentReady

    /**
     * Returns the component object built in applicationInjector, through componentOf in the
     * companion.
     */
    fun appComponent(): AppComponent = componentOf(this)

    override fun attachBaseContext(base: Context) {
        // The injected preferences don't exist yet at this point, so the default shared
        // preferences are read straight from the base context to pick the locale.
        val preferences = PreferenceManager.getDefaultSharedPreferences(base)
        super.attachBaseContext(DisplayUtils.createLocalizedContext(base, preferences))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayUtils.createLocalizedContext(this, preferences)
    }

    override fun onCreate() {
        // DaggerApplication.onCreate performs the injection, so preferences and rewardAdManager
        // are usable only after this line.
        super.onCreate()

        AppCompatDelegate.setDefaultNightMode(ThemeUtils.resolveThemeMode(this, preferences))
        createNotificationChannels(this)

        // The previous default handler is captured and passed to the new one, and the handler is
        // installed before any later start-up step can throw.
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashSafeUncaughtHandler(
                defaultExceptionHandler
            )
        )

        // Rx errors that have no subscriber to receive them go to RxErrorHandler.
        RxJavaPlugins.setErrorHandler(RxErrorHandler.instance)

        // A bitwise test of the debuggable flag: debuggable builds get log output through
        // DebugTree, and other builds plant nothing here.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            Timber.plant(DebugTree())
        }

        //Don't run if it's the downloader process
        val pid = Process.myPid()
        // The process name is found by matching this pid against the running processes. If the
        // manager or the list is missing, the name stays empty and full start-up goes on.
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        var processName = ""
        if (manager?.runningAppProcesses != null) {
            for (processInfo in manager.runningAppProcesses) {
                if (processInfo.pid == pid)
                    processName = processInfo.processName
            }
        }
        // In the downloader process start-up stops here, so that process gets only the theme mode,
        // channels, crash and Rx handlers and logging. Everything below runs in every other
        // process.
        if (processName == "com.flowiemusic.tiles.mp3.player.magictiles:downloader")
            return

        //Initialize required libraries
        // The native libraries are absent on a JVM host; without them the start goes on.
        try {
            System.loadLibrary("sa")
            System.loadLibrary("native-lib")
        } catch (error: UnsatisfiedLinkError) {
            Timber.error(error)
        }

        BoxCloudDrive.initialize()

        //Initialize the database
        Realm.init(this)
        // The same config object is passed to both setDefaultConfiguration and getInstance, so both
        // use identical settings and migration.
        val configBuilder = RealmConfiguration.Builder()
        // Raising this version means DatabaseMigration must handle the step to the new number.
        configBuilder.schemaVersion(6L)
        configBuilder.migration(DatabaseMigration)
        val config = configBuilder.build()
        Realm.setDefaultConfiguration(config)
        // Opening an instance with this config here makes Realm apply any pending migration during
        // start-up rather than on first use.
        Realm.getInstance(config)

        //Initialize Data Binding component
        DataBindingUtil.setDefaultComponent(DefaultDataBindingComponent())

        launchInAppScope(InitLibsCoroutine(this))

        //Setup notification
        try {
            // Any Throwable from the push set-up is caught and logged, so start-up carries on
            // without it.
            OneSignal.startInit(this@MainApplication)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()
        } catch (error: Throwable) {
            Timber.error(error)
        }

        // Runs on GlobalScope, tied to no lifecycle, and needs rewardAdManager, which
        // super.onCreate injected.
        GlobalScope.launch(block = LoadRewardCoroutine(rewardAdManager, null))

        PlayerDefaults.setup(this)

        MusicPlayerHelper.initPlayer(this)
        with(MediaThemeUtils) { updateThemeColor(false) }

        // Each call starts loading one raw animation into Lottie's composition cache. The returned
        // tasks are ignored; later views using these resources can find them already parsed.
        LottieCompositionFactory.fromRawRes(this, R.raw.musicfly)
        LottieCompositionFactory.fromRawRes(this, R.raw.playpause)
        LottieCompositionFactory.fromRawRes(this, R.raw.wave)
        LottieCompositionFactory.fromRawRes(this, R.raw.favorite)
        LottieCompositionFactory.fromRawRes(this, R.raw.swipe_right)
        LottieCompositionFactory.fromRawRes(this, R.raw.gift_box)
        LottieCompositionFactory.fromRawRes(this, R.raw.achievement)
        LottieCompositionFactory.fromRawRes(this, R.raw.gem_stone)
    }

    companion object {
        private fun componentOf(application: MainApplication): AppComponent = application.appComponent

        /** The channel set-up, under the name the settings screen calls it by. */
        @JvmStatic
        val channelFactory: Companion
            get() = this

        /**
         * Runs once when the class is first loaded, before onCreate. 1000 * 60 gives 60000 ms, the
         * same 60-second purge period set for the other two scheduler properties.
         */
        init {
            System.setProperty("rx.scheduler.jdk6.purge-frequency-millis", (1000 * 60).toString())
            System.setProperty("rx2.purge-period-seconds", "60")
            System.setProperty("rx3.purge-period-seconds", "60")
        }

        /**
         * Creates six channels on Android O and later and does nothing on older versions. Calling
         * it again with the same ids is harmless. However, the platform keeps a channel's sound
         * and vibration once the channel exists, so changes made here or a new ringtone preference
         * reach only installs where the channel is created fresh.
         */
        fun createNotificationChannels(context: Context) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // manager is fetched above this check but used only on O and later, where channels
            // exist.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            var notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            //Get updated app ringtone
            val preferences = context.preferenceStore().preferences

            //Player
            var channelName = context.getString(R.string.title_notification_channel_player)
            var channelLevel = NotificationManager.IMPORTANCE_LOW
            // Ids for the two player channels come from string resources, and code posting to them
            // must use the same resources. The other four channels use literal ids.
            NotificationChannel(context.getString(R.string.notification_channel_id_player), channelName, channelLevel).apply {
                enableVibration(false)
                enableLights(false)
                manager.createNotificationChannel(this)
            }

            //Lock screen player
            channelName = context.getString(R.string.title_notification_channel_lock_screen_player)
            channelLevel = NotificationManager.IMPORTANCE_HIGH
            NotificationChannel(context.getString(R.string.notification_channel_id_lock_screen_player), channelName, channelLevel).apply {
                enableVibration(false)
                enableLights(false)
                // Passing null removes the sound, so lock screen player updates stay silent
                // despite the high importance.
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
                // A saved ringtone string is parsed to a Uri; with no saved value, the system
                // default notification sound is used.
                val ringtoneString = preferences.getString(context.getString(R.string.pref_key_ringtone_download_complete), null)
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
                val ringtoneString = preferences.getString(context.getString(R.string.pref_key_ringtone_download_complete), null)
                setSound(if (ringtoneString != null) Uri.parse(ringtoneString) ?: notificationSound else notificationSound, audioAttributes)
                manager.createNotificationChannel(this)
            }
        }
    }
}
