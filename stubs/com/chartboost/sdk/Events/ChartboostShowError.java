// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk.Events;

/** Why a banner failed to show. */
public final class ChartboostShowError {

    public enum Code {
        INTERNAL(0), NO_CACHED_AD(2), BANNER_VIEW_IS_DETACHED(37);

        private final int errorCode;

        Code(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    public final Code code;

    public ChartboostShowError(Code code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ChartboostShowError: " + code.name() + " (" + code.getErrorCode() + ")";
    }
}
