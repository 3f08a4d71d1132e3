/*
 * Creates the Chartboost ad sources and starts the SDK. One DelegateController is shared by every
 * interstitial and rewarded source created here. It is registered as the SDK delegate in
 * initialize, so SDK events reach whichever callbacks those sources last set on it. Native formats
 * throw instead of returning a source.
 */
package app.ads.chartboost

import android.content.Context
import app.ads.AdProvider
import app.ads.AdRequest
import app.ads.AdSource
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Privacy.model.GDPR

class ChartboostAdFactory : AdProvider() {

    /**
     * Passed to each interstitial and rewarded ad, which set their own callbacks on it.
     */
    private val delegate = DelegateController()

    override val sourceName: String get() {
        return "chartboost"
    }

    override fun createBanner(context: Context, adID: AdRequest, secondaryId: AdRequest?): AdSource {
        return BannerAdProvider(context, adID)
    }

    override fun createInterstitial(context: Context, adID: AdRequest): AdSource {
        return InterstitialAd(context, delegate, adID)
    }

    override fun createRewarded(context: Context, adID: AdRequest): AdSource {
        return RewardedAd(context, adID, delegate)
    }

    override fun createNativeBanner(context: Context, adID: AdRequest): AdSource {
        throw IllegalStateException("Chartboost does not support native ad")
    }

    override fun createNativeDetails(context: Context, adID: AdRequest): AdSource {
        throw IllegalStateException("Chartboost does not support native ad")
    }

    /**
     * Consent is added before the SDK starts. The app id and signature come from the assets map,
     * and a missing key passes null.
     */
    override fun initialize(context: Context, assets: HashMap<String, String>) {
        addDataUseConsent(context)

        val appId = assets["chartboost_app_id"]
        val appSignature = assets["chartboost_app_signature"]
        // Start the SDK with the app id and signature
        Chartboost.startWithAppId(context, appId, appSignature)
        // Register the delegate with the SDK
        Chartboost.setDelegate(delegate)
    }

    private fun addDataUseConsent(context: Context) {
        // Consent lacking a standard or a value is only logged by the SDK, never stored.
        Chartboost.addDataUseConsent(context, GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL))
    }
}
