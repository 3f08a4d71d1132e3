package app.ads.chartboost

import android.content.Context
import app.ads.AdProvider
import app.ads.AdRequest
import app.ads.AdSource
import app.core.a0
import e3.l.a.b0.c2
import app.core.x
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChartboostAdFactory : AdProvider() {

    /**
     * One delegate is shared by every interstitial and rewarded ad made here, so each new ad
     * replaces the callback of the previous one of its kind.
     */
    private val delegate = DelegateController()

    override fun getSourceName(): String {
        return "chartboost"
    }

    override fun createBanner(context: Context, adID: AdRequest, secondaryId: AdRequest?): AdSource {
        return BannerAdProvider(context, adID)
    }

    override fun createInterstitial(context: Context, adID: AdRequest): AdSource {
        return InterstitialAd(context, delegate, adID)
    }

    override fun createRewarded(context: Context, adID: AdRequest): AdSource {
        return RewardedAd(context, adID, delegate)
    }

    /**
     * Native formats are unsupported; callers must not request them from this source.
     */
    override fun createNativeBanner(context: Context, adID: AdRequest): AdSource {
        throw IllegalStateException("Chartboost does not support native ad")
    }

    override fun createNativeDetails(context: Context, adID: AdRequest): AdSource {
        throw IllegalStateException("Chartboost does not support native ad")
    }

    override fun initialize(context: Context, assets: HashMap<String, String>) {
        // Consent is recorded before the SDK start command is sent.
        addDataUseConsent(context)

        // A missing key yields null, which is passed to the start command unchanged.
        val appId = assets["chartboost_app_id"]
        val appSignature = assets["chartboost_app_signature"]
        // Start the SDK with the app id and signature
        val startCommand = x(0)
        startCommand.o_2 = context
        startCommand.p = appId
        startCommand.q = appSignature
        a0.d(startCommand)
        // Register the delegate with the SDK
        val delegateCommand = x(8)
        delegateCommand.n = delegate
        a0.d(delegateCommand)
    }

    private fun addDataUseConsent(context: Context) {
        val dataUseConsent = e3.l.a.l.a.c(e3.l.a.l.a.b.NON_BEHAVIORAL)
        // Consent lacking a standard or a value is only logged, never stored.
        if (dataUseConsent.a != null && dataUseConsent.b_3 != null) {
            val sdkComponent = a0.a(context).a_3
            if (sdkComponent != null) {
                c2.b(dataUseConsent)
                val requirements = sdkComponent.a
                e3.l.a.i.b.c("Chartboost",
                    "Added privacy standard: " + dataUseConsent.a + " with consent: " + dataUseConsent.b_3)
                // Keyed by standard, so a later consent for the same standard replaces the earlier
                // entry.
                requirements.a.put(dataUseConsent.a, dataUseConsent)
                if (requirements.b_3 != null) {
                    // Persist all registered privacy standards
                    val array = JSONArray()
                    // Every registered standard is written, not just the one added, so the saved
                    // string mirrors the whole map.
                    for (standard in requirements.a.values) {
                        val json: JSONObject? = try {
                            JSONObject().apply {
                                put("privacyStandard", standard.a)
                                put("consent", standard.b_3)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            // A standard that fails to serialize is kept as a JSON null entry
                            // instead of being dropped.
                            null
                        }
                        array.put(json)
                    }
                    val preferences = requirements.b_3
                    if (preferences != null) {
                        // apply() writes in the background; the saved string may land after this
                        // method returns.
                        preferences.edit().putString("privacy_standards", array.toString()).apply()
                    }
                }
            }
        } else {
            e3.l.a.i.b.c("Sdk", "addDataUseConsent failed")
        }
    }
}
