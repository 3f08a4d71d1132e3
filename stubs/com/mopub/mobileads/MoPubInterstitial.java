// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;

/**
 * An interstitial: load answers on the main looper (onInterstitialLoaded, or onInterstitialFailed
 * for a missing ad unit id or an SDK not yet initialized); show opens the placeholder screen and
 * reports shown, then dismissed when the user presses Close. A shown ad must be loaded again.
 */
public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private volatile boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                ready = false;
                if (listener != null) listener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                return;
            }
            if (!MoPub.isSdkInitialized()) {
                ready = false;
                if (listener != null) listener.onInterstitialFailed(this, MoPubErrorCode.INTERNAL_ERROR);
                return;
            }
            ready = true;
            if (listener != null) listener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Opens the placeholder when an ad is ready; false when there is none to show. */
    public boolean show() {
        if (destroyed || !ready) {
            return false;
        }
        ready = false;
        MoPubFullscreenActivity.present(activity, new MoPubFullscreenActivity.Presentation() {
            @Override
            public void onShown() {
                if (listener != null) listener.onInterstitialShown(MoPubInterstitial.this);
            }

            @Override
            public void onClosed() {
                if (listener != null) listener.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
