// Stand-in for Google Mobile Ads (AdMob, not served here): no real ads, a plain placeholder.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    static final String SDK_DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every placeholder load gives for an ad unit id that is missing or blank. */
    static LoadAdError invalidAdUnit() {
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID.", SDK_DOMAIN);
    }

    static boolean isInvalidAdUnit(String adUnitId) {
        return adUnitId == null || adUnitId.trim().isEmpty();
    }
}
