// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Turns a native ad into a view for a list. A missing or destroyed ad gives an empty view that is
 * GONE; otherwise the ad's renderer builds (or reuses convertView), fills and prepares the view.
 */
public final class AdapterHelper {

    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        if (start < 0) throw new IllegalArgumentException("start position must be non-negative");
        if (interval < 2) throw new IllegalArgumentException("interval must be at least 2");
        this.context = context.getApplicationContext();
    }

    /** The view binder is not used: the renderer registered for the ad decides the layout. */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return getAdView(convertView, parent, nativeAd);
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd) {
        if (nativeAd == null || nativeAd.isDestroyed()) {
            View empty = convertView != null ? convertView : new View(context);
            empty.setVisibility(View.GONE);
            return empty;
        }
        View view = convertView != null ? convertView : nativeAd.createAdView(context, parent);
        nativeAd.clear(view);
        nativeAd.renderAdView(view);
        nativeAd.prepare(view);
        view.setVisibility(View.VISIBLE);
        return view;
    }
}
