/*
 * Connects MoPub to the app's AdProvider. Each create method wraps an AdRequest in the matching
 * MoPub source, and most of them pass the application context. initialize starts the SDK with the
 * app id taken from the assets map. MoPubInitListener calls onReady when the SDK finishes.
 */
package ad.network.mopub

import android.app.Activity
import android.content.Context
import app.ads.AdProvider
import app.ads.AdRequest
import app.ads.AdSource
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog

class MoPubAdNetwork(val bigMedia: Boolean) : AdProvider() {

    override fun isMRecSupported(): Boolean {
        return mrecInitialized;
    }

    override fun createBanner(context: Context, adID: AdRequest, mrecAdUnit: AdRequest?): AdSource {
        return MoPubBannerAd(context.applicationContext, adID, mrecAdUnit)
    }

    override fun createNativeBanner(context: Context, adID: AdRequest): AdSource {
        // The constructor's bigMedia flag picks the native banner layout here, while detail ads
        // always pass true.
        return MoPubNativeAd(context.applicationContext, adID, bigMedia)
    }

    override fun createNativeDetails(context: Context, adID: AdRequest): AdSource {
        return MoPubNativeAd(context.applicationContext, adID, true)
    }

    override fun createInterstitial(context: Context, adID: AdRequest): AdSource {
        // The given context is passed rather than the application context, because
        // MoPubInterstitialAd casts it to Activity.
        return MoPubInterstitialAd(context, adID)
    }

    override fun createRewarded(context: Context, adID: AdRequest): AdSource {
        return MoPubRewardedAd(context.applicationContext, adID)
    }

    override fun initialize(context: Context, assets: HashMap<String, String>) {
        // A missing mopub_app_id key throws here through !!.
        val step1 = SdkConfiguration.Builder(assets["mopub_app_id"]!!)
        val step2 = step1.withLogLevel(MoPubLog.LogLevel.NONE)
        val step3 = step2.withLegitimateInterestAllowed(true)
        val config = step3.build()
        // The context must be an Activity, or this cast throws ClassCastException.
        MoPub.initializeSdk(context as Activity, config, MoPubInitListener(this))
        MoPub.onCreate(context)
    }

    override val sourceName: String get() {
        return "mopub"
    }

    override fun requiresMainThread(): Boolean {
        return true
    }

    /**
     * This starts as true and nothing in this class changes it, so isMRecSupported reports true.
     */
    var mrecInitialized = true
}
