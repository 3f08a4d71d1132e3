/*
 * Hosts the app's main screen. On start it either runs a first-open flow (load songs, fill a media
 * queue, start a library scan) or binds the media service and builds the main layout at once. The
 * companion holds the start-up steps as static functions that take the activity, and thin member
 * wrappers expose them. showMainFragment and setupMainLayout cooperate through
 * mainFragmentPending, so a fragment requested before activity_main is set gets placed once the
 * layout is up. Share, view and queue intents are routed through handleIntentAction when the main
 * fragment is first shown and again in onNewIntent. Activity results go first to the billing
 * processor, then to activityResultHandler; lifecycle callbacks forward to MoPub only once
 * adsInitialized is set.
 */
package com.code.app.view.main

import core.utils.dpToPx
import app.util.preferenceStore
import app.util.runDelayed
import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.ads.AdSourceState as AdAnalytics
import app.ads.AdManager
import ads.nativeview.AdContainer
import com.anjlab.android.iab.v3.PurchaseInfo
import com.code.app.MainApplication
import com.code.app.ads.AppAdManager
import app.res.permission.StorageAccess as ActivityResultHandler
import com.code.app.utils.PackageUtils
import app.promotion.PermissionRequestCallback as PermissionConsumer
import app.promotion.PromotionManager
import com.code.app.utils.SystemBarUtils
import com.code.app.utils.UpdateChecker
import com.code.app.utils.journeyUpdate
import app.view.base.BaseActivity
import app.view.main.tabs.PermissionResultCallback
import app.view.base.BaseFragment
import com.code.app.view.dialog.ProgressDialogHelper
import com.code.app.view.main.media.MediaHub
import app.factory.core.MediaActions as MediaManager
import com.code.app.view.main.media.MediaUi
import com.code.app.view.main.media.ReceivedMediaCallback
import com.code.app.view.main.media.task.ReceivedMediaTask
import com.code.app.mediaplayer.AudioPlayerService as MediaPlayerService
import com.code.app.view.main.utils.AppAssetsManager
import com.code.domain.app.model.MediaData
import app.config.AppConfigManager
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.billing.BillingManager
import app.billing.BillingManager as IabManager
import com.mopub.common.MoPub
import com.tbruyelle.rxpermissions3.RxPermissions
import dagger.Lazy
import io.reactivex.rxjava3.disposables.Disposable
import app.store.PurchaseCatalog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.logging.Timber
import java.util.Date
import javax.inject.Inject

class MainActivity : BaseActivity(), MainNavigator {

    /**
     * Created on first access, so vmf must be usable by then; ViewModelProviders.of(this, ...)
     * scopes the view model to this activity, so every caller here gets the same instance.
     */
    val mainViewModel by lazy { ViewModelProviders.of(this, vmf.get())[MainViewModel::class.java] }

    /**
     * Every dependency is a dagger Lazy, so its object is built only on the first get(); that is
     * why the code calls get() at each use instead of keeping the object in a field.
     */
    @Inject lateinit var appConfigManager: Lazy<AppConfigManager>
    @Inject lateinit var promotionManager: Lazy<PromotionManager>
    @Inject lateinit var billingManager: Lazy<BillingManager>
    /**
     * The same type as billingManager under a second alias; onActivityResult reads its
     * billingProcessor.
     */
    @Inject lateinit var iabManager: Lazy<IabManager>
    @Inject lateinit var assetsManager: Lazy<AppAssetsManager>
    @Inject lateinit var mediaManager: Lazy<MediaManager>
    @Inject lateinit var analyticsManager: Lazy<AdAnalytics>
    @Inject lateinit var adManager: Lazy<AdManager>

    @Inject lateinit var iabProductsProvider: Lazy<PurchaseCatalog>

    // The injected pieces under the names the start's steps (app.view.main.tabs) read them by.
    val vmf get() = mainComponent
    val appPreferences get() = preferences
    val appAssets get() = assetsManager
    val adSettings get() = analyticsManager
    val preferenceChangeListener get() = preferenceListener

    var mediaPlayer: MediaPlayerService? = null
    /** The listener of the screen that handles this activity's events (the player tab sets it). */
    var eventListener: com.code.app.view.main.menu.MainEventListener? = null
    /**
     * Receives any activity result the billing processor does not take; it is closed and cleared
     * in onDestroy.
     */
    override var activityResultHandler: ActivityResultHandler? = null
    /**
     * Gates the MoPub lifecycle forwarding in onStart, onResume, onPause and onStop, and the ad
     * reloads in onResume; onDestroy resets it to false.
     */
    var adsInitialized = false
    /** Set when the main fragment was asked for before the main layout was up (see showMainFragment). */
    var mainFragmentPending = false

    /**
     * Re-applies the system bar colours only when one of the two shade preference keys changes;
     * any other key is ignored. onDestroy unregisters it from appPreferences.
     */
    val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == getString(R.string.pref_key_show_status_bar_color_shade)
            || key == getString(R.string.pref_key_show_navigation_bar_color_shade)) {
            applyStatusBarColor(this)
        }
    }

    companion object {

        @JvmStatic fun setupMainLayoutFrom(activity: MainActivity, isCreateService: Boolean) = activity.setupMainLayout(isCreateService)
        /**
         * Returns list1 when it has at least one element, otherwise list2 as it is, which may
         * itself be null or empty; for example list1 = [] and list2 = [a] gives [a].
         */
        @JvmStatic fun <T> pickNonEmptyList(activity: MainActivity, list1: ArrayList<T>?, list2: ArrayList<T>?): ArrayList<T>? = if (!list1.isNullOrEmpty()) list1 else list2
        @JvmStatic fun getMainViewModel(activity: MainActivity) = activity.mainViewModel
        @JvmStatic fun isForceUpdateRequired(activity: MainActivity): Boolean {
            val appConfig = AppConfigManager.getConfig()
            return appConfig.forceUpdate && appConfig.forceUpdateVersionCode > 2012060
        }

        /**
         * Scan media
         */
        @JvmStatic fun onSongsLoaded(activity: MainActivity, values: List<MediaData>) = activity.scanMediaLibrary(values)
        @JvmStatic fun checkFirstOpen(activity: MainActivity) = activity.handleFirstOpen()

        /**
         * Check permissions
         */
        @JvmStatic fun requestStoragePermission(activity: MainActivity) {
            // The one-slot array lets PermissionConsumer read the subscription from slot 0, which
            // is only filled after subscribe returns.
            val callback = PermissionResultCallback(activity)
            val disposable = arrayOfNulls<Disposable>(1)
            // Read and write external storage are requested together. Any throw while building or
            // subscribing is only logged, and in that case the callback is never reached.
            try {
                disposable[0] = RxPermissions(activity)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(PermissionConsumer(callback, disposable))
            } catch (error: Throwable) { Timber.d(error) }
        }

        /**
         * Setup ads
         */
        @JvmStatic fun resumeAds(activity: MainActivity) {
            // The exit native ad and the app-open ad are each loaded only when their config is
            // enabled. Both share one try block, so a throw on the first skips the second.
            try {
                val exitAd = activity.adManager.get().exitNativeAd().get()
                if (exitAd.config.isEnabled()) exitAd.loader.load(exitAd.config)
                val openAd = activity.adManager.get().appOpenAd().get()
                if (openAd.config.isEnabled()) openAd.loader.load(openAd.config)
            } catch (error: Throwable) { Timber.d(error) }
        }

        /**
         * UI
         */
        @JvmStatic fun applyStatusBarColor(activity: MainActivity) = SystemBarUtils.update(activity, true)
        /**
         * The callback from updateCheckCallback is built around the activity; onDestroy later
         * clears UpdateChecker's manager and listener.
         */
        @JvmStatic fun showUpdatePrompt(activity: MainActivity) = UpdateChecker.check(activity, updateCheckCallback(activity))

        @JvmStatic fun showMainFragment(activity: MainActivity) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Before the main layout is up there is no main_content: setupMainLayout puts it up then.
                if (activity.findViewById<View>(R.id.main_content) == null) {
                    activity.mainFragmentPending = true
                    return
                }
                // A new MainFragment is made through the fragment factory with an empty argument
                // bundle and replaces whatever main_content holds. commitNowAllowingStateLoss runs
                // the transaction at once, even after state is saved, so the fragment is already
                // in place when handleIntentAction looks it up just below.
                val transaction = activity.supportFragmentManager.beginTransaction()
                val fragmentManager = activity.supportFragmentManager
                val args: Bundle = Bundle()
                val classLoader = Fragment::class.java.classLoader!!
                val fragment = fragmentManager.fragmentFactory.instantiate(classLoader, MainFragment::class.java.name)
                fragment.arguments = args
                transaction.replace(R.id.main_content, fragment)
                transaction.commitNowAllowingStateLoss()

                // Handles the launch intent only now, because showing received media needs a
                // fragment in main_content.
                activity.handleIntentAction(activity.intent)
                runDelayed(1000L, reloadMainFragment(activity))
            }
        }

        /**
         * Runs the first-open check, then runs loadMainLayout 200 ms later.
         */
        @JvmStatic fun reloadAfterDelay(activity: MainActivity) {
            activity.handleFirstOpen()
            runDelayed(200L, loadMainLayout(activity))
        }
    }

    // The companion's steps as members, the way app.view.main.tabs calls them.
    fun requestPermission() = requestStoragePermission(this)
    fun reloadAfterDelay() = reloadAfterDelay(this)
    fun setMainFragment() = showMainFragment(this)
    fun resumeAds() = resumeAds(this)
    fun isForceUpdateRequired() = isForceUpdateRequired(this)
    /**
     * Unlike the companion form, this never returns null. When the chosen list is null it returns
     * a new empty list; for example list1 = [] and list2 = null gives [].
     */
    fun <T> pickNonEmptyList(list1: ArrayList<T>?, list2: ArrayList<T>?): ArrayList<T> = pickNonEmptyList(this, list1, list2) ?: ArrayList()
    fun getAdManagerProvider(): Lazy<AdManager> = adManager
    @JvmName("requireMainViewModel")
    fun getMainViewModel() = mainViewModel

    /** Opens the app's page in the system settings, where the storage permission can be granted. */
    fun goToPermissionSettings() {
        unnamed.SettingsClickHandler(1, PermissionResultCallback(this)).invoke(window.decorView)
    }

    /**
     * Binds the media service with false as its flag. With songs present, it loads a queue of at
     * most the first three and, in loadQueue's callback, sets up the layout without creating media
     * sources and starts a full scan with scanningTracks set to true. For example, ten songs queue
     * songs 0 to 2.
     */
    fun scanMediaLibrary(values: List<MediaData>) {
        val startTime = System.currentTimeMillis()

        /** Service */
        MediaHub.bindMediaService(application as MainApplication, false)

        /** Scan media */
        val currentTime = System.currentTimeMillis()
        // The logged time covers only the bind call above, since startTime is taken just before
        // it.
        val completionValue = "Fist install load media queue time ${currentTime - startTime}"
        Timber.d(completionValue)

        if (values.isNotEmpty()) {
            MediaHub.loadQueue(values.take(3)) {
                setupMainLayout(false)
                mainViewModel.scanningTracks.value = true
                mainViewModel.scanMediaFiles(callback = scanCompleteAction(this))
            }
            return
        }

        /** Empty library */
        val errorMessage = getString(R.string.message_empty_music_library)
        findViewById<TextView>(R.id.tvMessage)?.text = errorMessage

        /** Setup scan button */
        val actionButtonLabel = getString(R.string.message_scan_music)
        val actionListener = scanMusicAction(this)
        val actionButton = findViewById<Button>(R.id.btnLoadingAction)
        actionButton?.run {
            visibility = View.VISIBLE
            text = actionButtonLabel
            setOnClickListener(errorButton(actionButtonLabel, actionListener))
        }
    }

    /**
     * Reads app_first_open (true when absent) and writes false at once, so the first-open branch
     * runs only until that preference is stored.
     */
    fun handleFirstOpen() {
        val isFirstOpen = appPreferences.getBoolean("app_first_open", true)
        if (isFirstOpen) {
            appPreferences.edit().putBoolean("app_first_open", false).apply()

            /** Hidden action button */
            findViewById<Button>(R.id.btnLoadingAction)?.visibility = View.GONE

            findViewById<TextView>(R.id.tvMessage)?.text = getString(R.string.message_first_open)
            // Reuses the songs MediaHub already holds when there are any; otherwise it loads all
            // songs first and scans them in the callback.
            if (MediaHub.songs.value.isNullOrEmpty()) MediaHub.loadAllSongs(true) { allSongs -> scanMediaLibrary(allSongs) }
            else scanMediaLibrary(MediaHub.songs.value ?: arrayListOf())

        } else {
            /** Service */
            MediaHub.bindMediaService(application as MainApplication)
            // On later opens the layout is built at once, and setupMainLayout is asked to create
            // media sources.
            setupMainLayout(true)
        }
    }

    /**
     * After 3 s, shows the configured promotion. This happens only from the second launch on, only
     * when the promotion setting is enabled and the promotion has an id, and only when none of its
     * excluded packages is installed.
     */
    fun showPromotionIfEligible() {
        val manager = promotionManager.get()
        val activity = this
        if (activity.isDestroyed or activity.isFinishing) return
        // KEY_LAUNCH_COUNT is incremented in setupMainLayout. Here a missing count reads as 1,
        // which fails the > 1 test, so no promotion shows.
        val promotionIndex = activity.preferenceStore().preferences.getInt("KEY_LAUNCH_COUNT", 1) ?: 0
        if (promotionIndex > 1 && manager.promotionSetting.isEnabled()) {
            val promotion = AppConfigManager.getConfig().promotion
            if (promotion?.id == null || PackageUtils.isAnyInstalled(activity, promotion.excludes)) return
            val lastPromotionId = manager.preferences.getString("LAST_PROMOTION_PREF_KEY", "")
            val interact = manager.preferences.getBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", false)
            val showCount = manager.preferences.getInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0)
            val lastShowTime = manager.preferences.getLong("LAST_PROMOTION_TIME_PREF_KEY", 0L)
            when {
                // A promotion id that differs from the stored one resets the interaction flag, the
                // count and the time before the view is shown.
                !promotion.id.equals(lastPromotionId, false) -> {
                    manager.preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", false)
                        .putInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0)
                        .putLong("LAST_PROMOTION_TIME_PREF_KEY", 0L).apply()

                    // Handler() with no looper argument uses the calling thread's looper, here the
                    // main thread.
                    Handler().postDelayed({
                        manager.showPromoteView(activity, promotion)
                    }, 3000)
                }

                // The same promotion reappears only if the user never interacted, the stored count
                // is below the config's showCount, and more than 24 hours (86,400,000 ms) have
                // passed. For example, showCount 3, a stored count of 2 and a last show 25 h ago
                // means it shows again.
                !interact
                    && showCount < promotion.showCount
                    && Date().time - lastShowTime > 86400000L -> {
                    Handler().postDelayed({
                        manager.showPromoteView(activity, promotion)
                    }, 3000)
                }
            }
        }
    }

    /**
     * At most one party handles a result: the billing processor for request code 32459 when a
     * processor exists, otherwise activityResultHandler. super sees only results neither handled,
     * which includes every result with null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var handled = false
        if (data != null) {
            val billingProcessor = iabManager.get().billingProcessor
            var billingHandled = false
            if (billingProcessor != null && requestCode == 32459) {
                // The processor checks the purchase data's signature with its licence key, keeps the
                // purchase and tells its handler; any other result or response code goes to the
                // handler's onBillingError.
                billingHandled = billingProcessor.handleActivityResult(requestCode, resultCode, data)
            }
            if (!billingHandled) {
                activityResultHandler?.let {
                    handled = it.handleResult(this, requestCode, resultCode, data)
                }
            } else {
                handled = true
            }
        }

        if (!handled) super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back does nothing while the fragment manager's state is saved or the manager is
        // destroyed.
        if (supportFragmentManager.isStateSaved || supportFragmentManager.isDestroyed) return

        // The fragment in mainContentOver handles back first, then the one in main_content; either
        // consumes it by returning true. The exit sheet shows only when neither does.
        val overlay = this.supportFragmentManager.findFragmentById(R.id.mainContentOver)
        if (overlay is BaseFragment && overlay.onBackPressed()) return

        val fragment = this.supportFragmentManager.findFragmentById(R.id.main_content)
        if (fragment is BaseFragment && fragment.onBackPressed()) return

        /** Exit */
        val exitDialog = MediaUi.createSheetView(this)
        // The exit native ad goes in a full-width frame with 8 dp side padding, added to the
        // sheet's container. The frame is hidden when show reports no ad, so the sheet then holds
        // only the exit row.
        exitDialog.container?.also {
            val parentView = FrameLayout(this)
            parentView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
            parentView.setPadding(dpToPx(8), 0, dpToPx(8), 0)
            it.addView(parentView)

            /* Container for the exit ad */
            val adLoaded = adManager.get().exitNativeAd().get().show(AdContainer(parentView))
            parentView.visibility = if (adLoaded) View.VISIBLE else View.GONE
        }

        // The centred exit row finishes the activity when tapped.
        exitDialog.addTextRes(labelRes = R.string.btn_exit, hasDividerBelow = true, gravity = Gravity.CENTER,
            paddingLeft = 16f, paddingRight = 16f) {
            finish()
        }
        exitDialog.show(null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dark mode is read from the night bits of uiMode and passed to the theme colour update.
        val isDarkMode = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        MediaUi.updateThemeColor(this, isDarkMode)
    }

    /**
     * Teardown runs in this order: preference listener, UpdateChecker statics, MediaHub, then ads.
     * Ad loaders are destroyed only for ad kinds with configured unit ids, and the exit native ad
     * is covered by the native ids check.
     */
    override fun onDestroy() {
        super.onDestroy()
        appPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        UpdateChecker.updateManager = null
        UpdateChecker.updateListener = null
        MediaHub.release()
        mediaPlayer = null

        // The cast requires the injected AdManager to be an AppAdManager, since otherwise it
        // throws ClassCastException.
        val appAdManager = adManager.get() as AppAdManager
        // The primary network is marked inactive before all three network references are cleared
        // below.
        appAdManager.primaryNetwork?.let { it.isActive = false }
        if (appAdManager.moPubNetwork != null) {
            MoPub.onDestroy(this)
        }
        val adUnits = appAdManager.adUnits
        if (adUnits.bannerIds.isNotEmpty()) {
            appAdManager.bannerAd().get().loader.destroy()
        }
        if (adUnits.interstitialIds.isNotEmpty()) {
            appAdManager.interstitialAd().get().loader.destroy()
        }
        if (adUnits.nativeIds.isNotEmpty()) {
            appAdManager.nativeAd().get().loader.destroy()
            appAdManager.exitNativeAd().get().loader.destroy()
        }
        if (adUnits.secondaryNativeIds.isNotEmpty()) {
            appAdManager.secondaryNativeAd().get().loader.destroy()
        }
        appAdManager.primaryNetwork = null
        appAdManager.secondaryNetwork = null
        appAdManager.moPubNetwork = null

        appConfigManager.get().configFetcher.destroy()
        promotionManager.get()
        mediaManager.get().destroy()
        activityResultHandler?.close()
        activityResultHandler = null
        adsInitialized = false
    }

    /**
     * A new intent with a recognised action is handled instead of the promotion. A null intent or
     * an action handleIntentAction does not take falls through to showPromotionIfEligible.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val handled = handleIntentAction(intent)
            if (!handled) {
                showPromotionIfEligible()
            }
        } else {
            showPromotionIfEligible()
        }
    }

    override fun onPause() {
        super.onPause()
        // The active media session is paused here and resumed in onResume, each time only when
        // isRunning() reports true.
        MediaHub.activeSession?.run {
            if (isRunning()) pause()
        }
        if (adsInitialized) {
            val appAdManager = adManager.get() as AppAdManager
            if (appAdManager.moPubNetwork != null) {
                MoPub.onPause(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        MediaHub.activeSession?.run {
            if (isRunning()) resume()
        }
        // Besides forwarding to MoPub, resuming reloads the exit native and banner ads when they
        // are enabled and not already loaded.
        if (adsInitialized) {
            val appAdManager = adManager.get() as AppAdManager
            if (appAdManager.moPubNetwork != null) {
                MoPub.onResume(this)
            }
            val exitAd = adManager.get().exitNativeAd().get()
            if (exitAd.config.isEnabled() && !exitAd.loader.isLoaded() && exitAd.config.isEnabled()) {
                exitAd.loader.load(exitAd.config)
            }
            val bannerAd = adManager.get().bannerAd().get()
            if (bannerAd.config.isEnabled() && !bannerAd.loader.isLoaded() && bannerAd.config.isEnabled()) {
                bannerAd.loader.load(bannerAd.config)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (adsInitialized) {
            val appAdManager = adManager.get() as AppAdManager
            if (appAdManager.moPubNetwork != null) {
                MoPub.onStart(this)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (adsInitialized) {
            val appAdManager = adManager.get() as AppAdManager
            if (appAdManager.moPubNetwork != null) {
                MoPub.onStop(this)
            }
        }
    }

    /**
     * setContentView with activity_main is what creates main_content, so a main fragment requested
     * earlier is placed right after it. Each call counts as one launch in KEY_LAUNCH_COUNT,
     * starting from 0 so the first call stores 1, and showPromotionIfEligible reads that count.
     */
    fun setupMainLayout(isCreateService: Boolean) {
        MediaUi.updateThemeColor(this, false)
        setContentView(R.layout.activity_main)
        // The main fragment asked for before this layout was up (the first open loads songs first) comes now.
        if (mainFragmentPending) {
            mainFragmentPending = false
            setMainFragment()
        }
        SystemBarUtils.setup(this)
        val preferences = this.preferenceStore().preferences!!
        val count = preferences.getInt("KEY_LAUNCH_COUNT", 0)
        preferences.edit().putInt("KEY_LAUNCH_COUNT", count + 1).apply()

        val context = applicationContext
        // journeyUpdate runs in GlobalScope with the application context, so it is not cancelled
        // with this activity and holds no reference to it.
        GlobalScope.launch { journeyUpdate(context) }

        // Media sources are created after 3 s only when asked to, as on the returning-user path;
        // the service receiver step runs after 100 ms in both cases.
        if (isCreateService) runDelayed(3000L, createMediaSources(this))

        runDelayed(100L, bindServiceReceiver(this))
    }

    /**
     * Returns true for send, view and send-multiple actions and for the queue action, and false
     * otherwise, including for a null intent.
     */
    fun handleIntentAction(intent: Intent?): Boolean {
        if (intent == null) return false
        when (intent.action) {
            Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_SEND_MULTIPLE -> {
                // URIs come from clip data (every item's uri), else from the data URI, else from
                // the single EXTRA_STREAM. For example, a send-multiple with three clip items
                // yields three URIs, and the stream extra is not read.
                val uriList: ArrayList<Uri>? = if (intent.clipData != null) intent.clipData?.run { ArrayList((0 until itemCount).map { getItemAt(it).uri }) }
                else if (intent.data != null) arrayListOf(intent.data!!)
                else intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let { arrayListOf(it) }

                if (uriList != null) {
                    val fragment = supportFragmentManager.findFragmentById(R.id.main_content)
                    // Received media loads only when main_content already holds a fragment, which
                    // is cast to BaseFragment. Otherwise nothing loads, yet the intent is still
                    // cleared below and true is returned.
                    if (fragment != null) {
                        val manager = mediaManager.get()
                        val parent = fragment as BaseFragment
                        val viewModel = mainViewModel
                        val callback = receivedMediaAction(uriList, this, intent)
                        val parentActivity = parent.activity
                        if (parentActivity != null) {
                            // A progress dialog is shown while mediaInfoLoader loads the URIs
                            // through ReceivedMediaTask. ReceivedMediaCallback gets the manager,
                            // the fragment, the view model and the callback from
                            // receivedMediaAction.
                            ProgressDialogHelper.showProgress(parentActivity,
                                parent.getString(R.string.message_get_received_media_info), false, onProgressDialogCancel)
                            manager.mediaInfoLoader.get().create()
                                .load(ReceivedMediaTask(uriList), null, ReceivedMediaCallback(manager, parent, viewModel, callback))
                        }
                    }
                    // Clearing the data URI, clip data and stream extra keeps a later pass over
                    // the same intent from picking the URIs up again.
                    intent.data = null
                    intent.clipData = null
                    intent.removeExtra(Intent.EXTRA_STREAM)
                }
                return true
            }

            "com.example.audioapp.ACTION_QUEUE" -> {
                // The queue step runs 1.2 s later through openQueueAction.
                runDelayed(1200L, openQueueAction(this))
                return true
            }
        }
        return false
    }
}
