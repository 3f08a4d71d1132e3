package app.ads.chartboost

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ads.AdCallback
import app.ads.AdVisibility

class BannerLoadListener(
    private var bannerView: e3.l.a.e?,
    private var container: AdVisibility?,
    private var listener: AdCallback?
) : e3.l.a.f {

    /**
     * One-shot: whatever the outcome, all three references are dropped at the end, so later events
     * reach nobody.
     */
    override fun a(event: e3.l.a.h.c?, error: e3.l.a.h.b?) {
        when {
            error != null -> {
                s3.a.d.d.c("Chartboost Banner error %s", error.b.name)
                // -1 marks an error and 0 a successful load.
                listener?.onAdEvent(-1, error.b.errorCode)
            }
            else -> {
                s3.a.d.d.c("Chartboost Banner loaded")

                listener?.onAdEvent(0, 0)

                container?.setAdVisible(true)

                bannerView?.apply {
                    // Adds the view only when it has no parent, so a view already placed by load
                    // is not added twice.
                    if (parent == null) {
                        container?.addBannerView(this, LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                        })
                    }
                }
                bannerView?.let { it.b_3.h() }
            }
        }
        container = null
        listener = null
        bannerView = null
    }
}
