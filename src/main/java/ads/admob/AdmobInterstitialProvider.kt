package ads.admob

import android.content.Context
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.AdSource
import com.google.android.gms.ads.InterstitialAd

internal class AdmobInterstitialProvider(context: Context, private val adId: AdRequest) : AdSource() {

    override val key: AdRequest
        get() = adId
    override fun isLoaded(): Boolean
        = interstitialAd?.isLoaded ?: false

    var interstitialAd: InterstitialAd? = null
    private var context: Context? = context.applicationContext

    /**
     * The listener and placement id are set once here, and load and preload reuse this one instance.
     */
    init {
        val deviceId = adId.deviceId
        interstitialAd = InterstitialAd(this.context!!).apply {
            setAdListener(InterstitialAdListener(this@AdmobInterstitialProvider))
        }
        interstitialAd?.setAdUnitId(adId.placementId)
    }

    override fun load(container: Any, callback: AdCallback?, args: Map<String, Any>?) {
        interstitialAd?.apply {
            if (isLoaded) show()
            else this@AdmobInterstitialProvider.preload()
        }
    }

    override fun preload() {
        interstitialAd?.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
    }

    override fun destroy() {
        // After destroy, interstitialAd is null, so load and preload do nothing and isLoaded is
        // false.
        interstitialAd = null
        context = null
    }
}
