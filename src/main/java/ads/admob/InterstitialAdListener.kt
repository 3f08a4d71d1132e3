package ads.admob

import e3.v.b.d.a.e

internal class InterstitialAdListener(private val provider: AdmobInterstitialProvider) : e3.v.b.d.a.c() {
    override fun g() {
        s3.a.d.d.a("Admob Inter loaded")
    }

    override fun f() {
    }

    override fun c(i: Int) {
        s3.a.d.d.c("Admob Inter error %s", i)
    }

    /**
     * Each b event issues a new request on the same interstitial.
     */
    override fun b() {
        provider.interstitialAd?.b(e.a().a())
    }

    override fun h() {
    }
}
