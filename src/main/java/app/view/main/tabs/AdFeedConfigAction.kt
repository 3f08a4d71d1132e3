/*
 * Copies the feed ad placement settings from the current app config into the ad settings. When ads
 * are available, it then builds the ad provider objects and initializes each enabled one away from
 * the main thread. Every source list comes from pickNonEmptyList, which is given the loaded list
 * first and the matching list from a fresh AppConfig second. After the background block returns,
 * adsInitialized is set and resumeAds runs on the lifecycle scope. BillingSetupAction hands this
 * action to the billing setup listener.
 */
package app.view.main.tabs

import app.ads.AdSourceConfig
import ads.admob.AdmobProvider
import app.ads.chartboost.ChartboostAdFactory
import ad.network.mopub.MoPubAdNetwork
import app.ads.AdManager
import app.ads.AdSourceState
import app.config.AppConfigManager
import com.code.app.view.main.MainActivity
import com.code.app.view.main.utils.AppAssetsManager
import com.code.domain.app.model.AppConfig
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdFeedConfigAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // The three feed fields are written before the availability check, so they are applied
        // even when ads are unavailable.
        val adSettingsManager = activity.adSettings.get() as AdSourceState
        val appConfig = AppConfigManager.currentOrDefault()
        adSettingsManager.feedBigMedia = appConfig.adFeedBigMedia
        adSettingsManager.feedFirstItem = appConfig.adFeedFirstItem
        adSettingsManager.feedRotateNumber = appConfig.adFeedRotateNumber
        if (activity.adSettings.get().isAvailable()) {
            activity.lifecycleScope.launch {
                // Provider construction and initialization run on Dispatchers.Default, so they
                // stay off the main thread.
                withContext(Dispatchers.Default) {
                    // A fresh AppConfig supplies the fallback for each of the six categories:
                    // enabled, banner, fullscreen, native details, native banner and rewarded.
                    val defaultConfig = AppConfig()
                    val config = AppConfigManager.currentOrDefault()
                    val adManager = activity.getAdManagerProvider().get() as AdManager
                    val allowAdSources = AdSourceConfig(
                        activity.pickNonEmptyList(config.enabledAdSources, defaultConfig.enabledAdSources),
                        activity.pickNonEmptyList(config.bannerAdSources, defaultConfig.bannerAdSources),
                        activity.pickNonEmptyList(config.fullscreenAdSources, defaultConfig.fullscreenAdSources),
                        activity.pickNonEmptyList(config.nativeDetailsAdSources, defaultConfig.nativeDetailsAdSources),
                        activity.pickNonEmptyList(config.nativeBannerAdSources, defaultConfig.nativeBannerAdSources),
                        activity.pickNonEmptyList(config.rewardedAdSources, defaultConfig.rewardedAdSources)
                    )
                    // Availability is checked again inside the coroutine, this time through the ad
                    // manager's own settings.
                    if (adManager.getAdSettings().get().isAvailable()) {
                        val appContext = activity.applicationContext
                        val adsMeta = AppAssetsManager.assetStore.getAll("default", false) as? HashMap<String, Any> ?: HashMap()
                        // All three providers are assigned whatever the enabled list says; only
                        // their initialize calls are gated on it.
                        adManager.allowAdSources = allowAdSources
                        adManager.admobProvider = AdmobProvider()
                        adManager.chartboostProvider = ChartboostAdFactory()
                        adManager.mopubProvider = MoPubAdNetwork(false)
                        // Matching is by exact string in enabledAdSources, and each initialize
                        // call gets the ad manager itself. For example, a list holding only the
                        // first and third keys initializes two providers and leaves the second
                        // constructed but never initialized.
                        if (allowAdSources.enabledAdSources.contains("admob")) {
                            adManager.admobProvider?.initialize(appContext, adManager.getAdSettings().get(), adsMeta, allowAdSources, adManager)
                        }
                        if (allowAdSources.enabledAdSources.contains("chartboost")) {
                            adManager.chartboostProvider?.initialize(appContext, adManager.getAdSettings().get(), adsMeta, allowAdSources, adManager)
                        }
                        // MoPub is initialized with the activity instead of the application context
                        if (allowAdSources.enabledAdSources.contains("mopub")) {
                            adManager.mopubProvider?.initialize(activity, adManager.getAdSettings().get(), adsMeta, allowAdSources, adManager)
                        }
                    }
                    // This is set even when the inner availability check failed, so it records
                    // that this setup ran, not that any provider started.
                    activity.adsInitialized = true
                }
                // This runs after withContext returns, so it is back on the lifecycle scope's main
                // dispatcher and only after every initialize call above has returned. If the
                // lifecycle is destroyed first, the coroutine is cancelled and this is skipped.
                activity.resumeAds()
            }
        }
    }
}
