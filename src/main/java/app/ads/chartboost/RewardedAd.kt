package app.ads.chartboost

import android.content.Context
import android.text.TextUtils
import app.ads.AdCallback
import app.ads.AdRequest
import app.ads.AdSource
import app.core.a0
import e3.l.a.b0.t
import app.core.x

class RewardedAd(context: Context, adID: AdRequest, delegateController: DelegateController) : AdSource() {
    private val adId: AdRequest = adID

    private val delegate : DelegateController = delegateController
    val location: String = "Quests"

    /**
     * Stays registered with the delegate and forwards to the one-shot rewardedCallback.
     */
    private val callbackHandler = RewardedCallback(this)

    /**
     * Set only by loadAndWait; the handler invokes and clears it on the next load or failure.
     */
    var rewardedCallback : RewardedCallback? = null

    init {
        e3.l.a.d.b(location)
        val logLevel = e3.l.a.i.a.NONE
        logLevel.toString()
        val logLevelCommand = x(7)
        logLevelCommand.m = logLevel
        a0.d(logLevelCommand)

        delegate.rewardedCallback = callbackHandler
    }

    override fun getKey(): AdRequest {
        return adId
    }

    override fun isLoaded(): Boolean {
        return e3.l.a.d.d(location)
    }

    override fun show() {
        e3.l.a.d.b(location)
    }

    override fun load(container: Any, callback: AdCallback?, extras: Map<String, Any>?) {
        callbackHandler.listener = callback
        // Re-registers the handler in case destroy or another rewarded ad replaced it on the
        // shared delegate.
        delegate.rewardedCallback = callbackHandler

        // With an ad ready, load posts a show task instead of fetching; otherwise it makes the
        // same call as show.
        if (e3.l.a.d.d(location)) {
            val chartboost = a0.D
            if (chartboost != null && e3.l.a.o.d() && a0.g()) {
                if (TextUtils.isEmpty(location)) {
                    e3.l.a.i.b.c("Chartboost", "showRewardedVideo location cannot be empty")
                    chartboost.y.post(e3.l.a.b0.d(chartboost.v, 4, location,
                        e3.l.a.j.b.a.INVALID_LOCATION, null))
                } else {
                    val config = chartboost.w.get()
                    // Uses different config flags from the interstitial path; if neither pair is
                    // enabled, END_POINT_DISABLED is posted.
                    if (config.v && config.z || config.e && config.i) {
                        val showTask = t(chartboost.u, 4, location, null, null)
                        chartboost.m.execute(showTask)
                    } else {
                        chartboost.y.post(e3.l.a.b0.d(chartboost.v, 4, location,
                            e3.l.a.j.b.a.END_POINT_DISABLED, null))
                    }
                }
            }
        } else {
            e3.l.a.d.b(location)
        }
    }

    override fun loadAndWait(onLoaded: (String?) -> Unit) {
        // Answers at once when an ad is ready; otherwise waits for the next load or failure passed
        // on by the handler.
        if (isLoaded()) {
            onLoaded.invoke(null)
        } else {
            rewardedCallback = RewardedLoadCallback(this, onLoaded)
            e3.l.a.d.b(location)
        }
    }

    override fun destroy() {
        rewardedCallback = null
        callbackHandler.listener = null
        // Clears the delegate too, so later rewarded events reach no handler until load registers
        // one again.
        delegate.rewardedCallback = null
    }
}
