package ads.admob

import android.content.Context
import android.os.RemoteException
import app.ads.AdProvider
import app.ads.AdRequest
import app.ads.AdSource
import com.google.android.gms.internal.ads.zzaae
import e3.v.b.d.a.n
import e3.v.b.d.f.o.x
import e3.v.b.d.j.a.h9
import e3.v.b.d.j.a.pm2
import e3.v.b.d.j.a.q9
import e3.v.b.d.j.a.rl2
import e3.v.b.d.j.a.un2
import e3.v.b.d.j.a.wn2
import e3.v.b.d.j.a.xn2

class AdmobProvider : AdProvider() {
    override val sourceName: String
        get() = "admob"

    override fun createNativeDetails(context: Context, adID: AdRequest): AdSource = NativeAdLoader(context, adID)

    override fun createNativeBanner(context: Context, adID: AdRequest): AdSource = NativeAdLoader(context, adID)

    override fun createBanner(context: Context, adID: AdRequest, secondaryAdID: AdRequest?): AdSource = AdmobBannerProvider(context, adID)

    override fun createRewarded(context: Context, adID: AdRequest): AdSource = AdmobRewardedAd(context, adID)

    override fun createInterstitial(context: Context, adID: AdRequest): AdSource = AdmobInterstitialProvider(context, adID)

    override fun initialize(context: Context, assets: HashMap<String, String>) {
        val testDevices: MutableList<String> = ArrayList()
        testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
        testDevices.add("F2097E1E643932C5477EE2AE88B1820F")
        val deviceIds: MutableList<String> = ArrayList()
        deviceIds.clear()
        deviceIds.addAll(testDevices)
        val request = n(-1, -1, null, deviceIds, null)

        // Apply the request configuration
        val manager = wn2.c()
        // If wn2.c() returns null, initialize ends here with a NullPointerException.
        if (manager == null) throw NullPointerException()
        x.d(true, "Null passed to setRequestConfiguration.")
        // The swap of g and the comparison with the previous value happen under manager.b, so
        // concurrent callers see a consistent old value.
        synchronized(manager.b) {
            val previous = manager.g
            manager.g = request
            // The configuration is pushed to c only when c exists and field a or b changed.
            // Otherwise it is only stored in g.
            if (manager.c != null && (previous.a != request.a || previous.b != request.b)) {
                try {
                    manager.c.N0(zzaae(request))
                } catch (e: RemoteException) {
                    x.B3("Unable to set request configuration parcel.", e)
                }
            }
        }

        // Initialize the SDK once
        val settingManager = wn2.c()
        synchronized(settingManager.b) {
            // d is set before any work, so later calls skip this block even if this attempt
            // throws.
            if (!settingManager.d && !settingManager.e) {
                settingManager.d = true
                try {
                    if (h9.b == null) {
                        h9.b = h9()
                    }
                    h9.b.b(context, null)
                    settingManager.b(context)
                    settingManager.c.z0(q9())
                    settingManager.c.initialize()
                    val service: pm2 = settingManager.c
                    val initListener = un2(settingManager, context)
                    service.B3(null, e3.v.b.d.g.c(initListener))
                    // A configuration stored before initialisation is sent now, unless both a and
                    // b are -1.
                    if (settingManager.g.a != -1 || settingManager.g.b != -1) {
                        val configuration = settingManager.g
                        try {
                            settingManager.c.N0(zzaae(configuration))
                        } catch (e: RemoteException) {
                            x.B3("Unable to set request configuration parcel.", e)
                        }
                    }
                    e3.v.b.d.j.a.x.a(context)
                    val flag: e3.v.b.d.j.a.m<Boolean> = e3.v.b.d.j.a.x.y2
                    // When the flag is off and a() does not end with "0", a message is logged and
                    // h is replaced with an xn2.
                    if (!rl2.j.f.a(flag) && !settingManager.a().endsWith("0")) {
                        x.Z3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                        settingManager.h = xn2(settingManager)
                    }
                } catch (e: RemoteException) {
                    x.H3("MobileAdsSettingManager initialization failed", e)
                }
            }
        }
    }
}
