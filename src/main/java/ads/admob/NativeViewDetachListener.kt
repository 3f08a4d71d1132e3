package ads.admob

import android.view.View
import com.google.android.gms.ads.formats.UnifiedNativeAd

internal class NativeViewDetachListener(private var nativeAd: UnifiedNativeAd?) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(view: View) {
        view?.removeOnAttachStateChangeListener(this)
        // Nulling nativeAd makes destroy() run at most once per listener.
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onViewAttachedToWindow(v: View) {
    }
}
