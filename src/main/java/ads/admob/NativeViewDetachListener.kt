package ads.admob

import android.view.View
import e3.v.b.d.a.s.h

internal class NativeViewDetachListener(private var nativeAd: h?) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(view: View?) {
        view?.removeOnAttachStateChangeListener(this)
        // Nulling nativeAd makes a() run at most once per listener.
        nativeAd?.a()
        nativeAd = null
    }

    override fun onViewAttachedToWindow(v: View) {
    }
}
