/*
 * Adds each loaded native ad to its owner's cache, skipping duplicates; failures are only logged.
 */
package ad.network.mopub

import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import app.logging.Timber

class MoPubNativeListener(val owner: MoPubNativeAd) : MoPubNative.MoPubNativeNetworkListener {

    override fun onNativeLoad(nativeAd: NativeAd?) {
        val adLoader = owner
        // Once the owner's destroy has nulled nativeLoader, an ad that arrives late is destroyed
        // instead of cached.
        if (nativeAd != null && adLoader.nativeLoader != null) {
            if (!adLoader.ads.contains(nativeAd)) {
                adLoader.ads.add(nativeAd)
            }
        } else if (nativeAd != null) {
            nativeAd.destroy()
        }
        Timber.debug("MoPub Native Ad loaded")
    }

    override fun onNativeFail(errorCode: NativeErrorCode?) {
        Timber.error("MoPub Native Ad fail to load $errorCode")
    }
}
