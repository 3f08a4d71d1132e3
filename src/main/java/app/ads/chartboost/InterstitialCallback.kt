package app.ads.chartboost

class InterstitialCallback(val interstitialAd: InterstitialAd) : ChartboostCallback {

    override fun onStatusChanged(status: Int) {

    }

    override fun onShown() {
        // Once shown, the same location call used by init and show is repeated.
        e3.l.a.d.a(interstitialAd.location)
    }

    override fun onLoaded() {
        s3.a.d.d.a("Chartboost interstitial loaded")
    }

    override fun onFailed(message: String?) {
        s3.a.d.d.c("Chartboost interstitial failed $message")
    }
}
