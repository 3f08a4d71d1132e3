// Stand-in for Google Mobile Ads (AdMob, not served here): no real ads, a plain placeholder.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
