// Stand-in for Google Mobile Ads (AdMob, not served here): no real ads, a plain placeholder.
package com.google.android.gms.ads;

/** Ad events of banners, interstitials and native loaders; every method is optional. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    /** Fired together with {@link #onAdFailedToLoad(LoadAdError)}, as the 19.x SDK does. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    /** Reports a failed load with both the error code and the error object. */
    void fireFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
        onAdFailedToLoad(error);
    }
}
