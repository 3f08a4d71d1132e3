package ads.admob

import android.content.Context
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.AdSource
import e3.v.b.d.a.e
import e3.v.b.d.a.j

internal class AdmobInterstitialProvider(context: Context, private val adId: AdRequest) : AdSource() {

    override val key: AdRequest
        get() = adId
    override val isLoaded: Boolean
        get() = interstitialAd?.a() ?: false

    var interstitialAd: j? = null
    private var context: Context? = context.applicationContext

    /**
     * The listener and placement id are set once here, and load and show reuse this one instance.
     */
    init {
        val deviceId = adId.deviceId
        interstitialAd = j(this.context!!).apply {
            c(InterstitialAdListener(this@AdmobInterstitialProvider))
        }
        interstitialAd?.d(adId.placementId)
    }

    override fun load(container: Any, callback: AdCallback?, args: Map<String, Any>?) {
        interstitialAd?.apply {
            if (a()) f()
            else show()
        }
    }

    override fun show() {
        interstitialAd?.b(e.a().a())
    }

    override fun destroy() {
        // After destroy, interstitialAd is null, so load and show do nothing and isLoaded is
        // false.
        interstitialAd = null
        context = null
    }
}
