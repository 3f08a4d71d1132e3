/*
 * Acts as the admob factory: each create method wraps the request in a new source object. Native
 * details and native banner both map to NativeAdLoader, and the banner ignores secondaryAdID.
 * initialize sets the request configuration before it starts the SDK.
 */
package ads.admob

import android.content.Context
import app.ads.AdProvider
import app.ads.AdRequest
import app.ads.AdSource
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class AdmobProvider : AdProvider() {
    override val sourceName: String
        get() = "admob"

    override fun createNativeDetails(context: Context, adID: AdRequest): AdSource = NativeAdLoader(context, adID)

    override fun createNativeBanner(context: Context, adID: AdRequest): AdSource = NativeAdLoader(context, adID)

    override fun createBanner(context: Context, adID: AdRequest, secondaryAdID: AdRequest?): AdSource = AdmobBannerProvider(context, adID)

    override fun createRewarded(context: Context, adID: AdRequest): AdSource = AdmobRewardedAd(context, adID)

    override fun createInterstitial(context: Context, adID: AdRequest): AdSource = AdmobInterstitialProvider(context, adID)

    /**
     * The assets map is not read here.
     */
    override fun initialize(context: Context, assets: HashMap<String, String>) {
        val testDevices: MutableList<String> = ArrayList()
        testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
        testDevices.add("F2BA2FFECB5F50D53E55A7D4E003537D")
        val deviceIds: MutableList<String> = ArrayList()
        deviceIds.clear()
        deviceIds.addAll(testDevices)
        // The two fixed ids are copied into deviceIds and become the only configured test devices.
        val request = RequestConfiguration.Builder().setTestDeviceIds(deviceIds).build()

        // Apply the request configuration
        MobileAds.setRequestConfiguration(request)

        // Initialize the SDK once
        MobileAds.initialize(context)
    }
}
