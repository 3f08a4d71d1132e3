// Stand-in for Google Mobile Ads (AdMob, not served here): no real ads, a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The 19.x interstitial: loadAd answers on the main looper (loaded, or the error callbacks for a
 * missing ad unit id); show opens the placeholder screen (AdActivity) and reports opened, then
 * closed when the user presses Close. A shown ad must be loaded again.
 */
public final class InterstitialAd {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private volatile boolean loading;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            if (LoadAdError.isInvalidAdUnit(adUnitId)) {
                loaded = false;
                if (adListener != null) adListener.fireFailedToLoad(LoadAdError.invalidAdUnit());
                return;
            }
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            Log.w("Ads", "The interstitial has not loaded.");
            return;
        }
        loaded = false;
        AdActivity.present(context, new AdActivity.Presentation() {
            @Override
            public void onShown() {
                if (adListener != null) adListener.onAdOpened();
            }

            @Override
            public void onClosed() {
                if (adListener != null) adListener.onAdClosed();
            }
        });
    }
}
