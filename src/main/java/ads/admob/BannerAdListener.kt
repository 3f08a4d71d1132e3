package ads.admob

import app.ads.AdCallback
import app.ads.AdVisibility
import app.ads.callback.AdResultCallback
import d3.g0.attachAdView
import e3.v.b.d.a.h

internal class BannerAdListener(private var display: AdVisibility?, private var callback: AdCallback?, private var adView: h?) : e3.v.b.d.a.c() {
    override fun g() {
        // 0 reports a successful load
        callback?.let { (it as AdResultCallback).onResult(0, 0) }
        adView?.let {
            display?.attachAdView(it)
            display?.setAdVisible(true)
        }
        s3.a.d.d.a("Admob Banner loaded")
        // Nulling the references makes any later callback a no-op and releases the container and
        // view.
        callback = null
        display = null
        adView = null
    }

    override fun f() {
    }

    override fun c(i: Int) {
        s3.a.d.d.c("Admob Banner ad error %s", i)
        // -1 reports a failed load, with the error code as data
        callback?.let { (it as AdResultCallback).onResult(-1, i) }
        callback = null
        display = null
        adView = null
    }

    override fun b() {
    }

    override fun h() {
    }
}
