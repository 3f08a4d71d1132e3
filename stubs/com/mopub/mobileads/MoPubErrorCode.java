// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.mobileads;

/** The errors the placeholder ads report; getIntCode gives the SDK's server error number. */
public enum MoPubErrorCode {
    INTERNAL_ERROR("Unable to serve ad due to invalid internal state."),
    MISSING_AD_UNIT_ID("Unable to fetch an ad for this ad unit ID."),
    VIDEO_NOT_AVAILABLE("No video loaded for ad unit."),
    VIDEO_PLAYBACK_ERROR("Error playing a video.");

    public static final int ER_SUCCESS = 0;
    public static final int ER_INVALID_DATA = 3;
    public static final int ER_UNSPECIFIED = 10000;

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    public int getIntCode() {
        return this == MISSING_AD_UNIT_ID ? ER_INVALID_DATA : ER_UNSPECIFIED;
    }

    @Override
    public String toString() {
        return message;
    }
}
