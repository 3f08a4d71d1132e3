// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk.Model;

public final class CBError {

    private CBError() {
    }

    /** Why an interstitial or rewarded video failed to load or show. */
    public enum CBImpressionError {
        INTERNAL, NO_AD_FOUND, SESSION_NOT_STARTED, INVALID_LOCATION, NO_HOST_ACTIVITY
    }
}
