package ads.admob

import com.google.android.gms.ads.formats.UnifiedNativeAd
import app.logging.Timber

internal class NativeAdLoadListener(private val owner: NativeAdLoader) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd) {
        // Late ads for a destroyed owner are destroyed instead of being stored.
        if (owner.destroyed) {
            nativeAd.destroy()
            return
        }
        owner.ads.add(nativeAd)
        Timber.error("Admob Native Ad ${owner.adID.placementType} loaded")
    }
}
