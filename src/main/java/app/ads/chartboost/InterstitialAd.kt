package app.ads.chartboost

import android.content.Context
import android.text.TextUtils
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.AdSource
import app.core.a0
import e3.l.a.b0.t
import app.core.x

class InterstitialAd(context: Context, delegateController: DelegateController, adID: AdRequest) : AdSource() {
    private val adId: AdRequest = adID

    private val delegate : DelegateController = delegateController
    /**
     * Fixed location used by init, show, isLoaded and load; every instance shares it.
     */
    val location: String = "Default"

    init {
        e3.l.a.d.a(location)
        val logLevel = e3.l.a.i.a.NONE
        logLevel.toString()
        val logLevelCommand = x(7)
        logLevelCommand.m = logLevel
        a0.d(logLevelCommand)

        // Overwrites the callback of any earlier interstitial on the shared delegate.
        delegate.interstitialCallback = InterstitialCallback(this)
    }

    override fun getKey(): AdRequest {
        return adId
    }

    override fun isLoaded(): Boolean {
        return e3.l.a.d.c(location)
    }

    override fun show() {
        e3.l.a.d.a(location)
    }

    override fun load(container: Any, callback: AdCallback?, extras: Map<String, Any>?) {
        // With an ad ready, load posts a show task instead of fetching; otherwise it makes the
        // same call as show.
        if (e3.l.a.d.c(location)) {
            val chartboost = a0.D
            // If the SDK instance is missing or either check fails, nothing happens and no failure
            // is reported.
            if (chartboost != null && e3.l.a.o.d() && a0.g()) {
                if (TextUtils.isEmpty(location)) {
                    e3.l.a.i.b.c("Chartboost", "showInterstitial location cannot be empty")
                    chartboost.y.post(e3.l.a.b0.d(chartboost.r, 4, location,
                        e3.l.a.j.b.a.INVALID_LOCATION, null))
                } else {
                    val config = chartboost.w.get()
                    // Shows only if one of the two flag pairs is enabled in the current config;
                    // otherwise END_POINT_DISABLED is posted.
                    if (config.v && config.w || config.e && config.f) {
                        val showTask = t(chartboost.q, 4, location, null, null)
                        chartboost.m.execute(showTask)
                    } else {
                        chartboost.y.post(e3.l.a.b0.d(chartboost.r, 4, location,
                            e3.l.a.j.b.a.END_POINT_DISABLED, null))
                    }
                }
            }
        } else {
            e3.l.a.d.a(location)
        }
    }

    override fun destroy() {
        delegate.interstitialCallback = null
    }
}
