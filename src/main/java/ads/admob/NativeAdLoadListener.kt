package ads.admob

import e3.v.b.d.a.s.h

internal class NativeAdLoadListener(private val owner: NativeAdLoader) : h.a {
    override fun a(nativeAd: h) {
        // Late ads for a destroyed owner get a() instead of being stored.
        if (owner.destroyed) {
            nativeAd.a()
            return
        }
        owner.ads.add(nativeAd)
        s3.a.d.d.c("Admob Native Ad ${owner.adID.placementType} loaded")
    }
}
