// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** One loaded native ad with the renderer that draws it. */
public class NativeAd {

    private final Context context;
    private final String adUnitId;
    private final BaseNativeAd baseNativeAd;
    private final MoPubAdRenderer renderer;
    private boolean destroyed;

    /**
     * Unlike the real class, this stub takes no impression or click trackers, so nothing is
     * recorded when the ad is shown or tapped.
     */
    public NativeAd(Context context, String adUnitId, BaseNativeAd baseNativeAd, MoPubAdRenderer renderer) {
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.baseNativeAd = baseNativeAd;
        this.renderer = renderer;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context != null ? context : this.context, parent);
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
    }

    public void prepare(View view) {
        if (!destroyed) baseNativeAd.prepare(view);
    }

    public void clear(View view) {
        if (!destroyed) baseNativeAd.clear(view);
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        baseNativeAd.destroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
