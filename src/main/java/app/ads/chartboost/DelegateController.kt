package app.ads.chartboost

/**
 * Routes SDK failures to whichever interstitial or rewarded callback is registered now.
 */
class DelegateController : e3.l.a.g() {

    var rewardedCallback: ChartboostCallback? = null
    var interstitialCallback: ChartboostCallback? = null

    override fun a(location: String?, error: e3.l.a.j.b.a?) {
        interstitialCallback?.onFailed(error?.name)
    }

    override fun b(location: String?, error: e3.l.a.j.b.a?) {
        rewardedCallback?.onFailed(error?.name)
    }
}
