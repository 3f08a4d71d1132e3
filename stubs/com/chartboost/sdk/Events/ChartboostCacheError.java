// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk.Events;

/** Why a banner failed to cache. */
public final class ChartboostCacheError {

    public enum Code {
        INTERNAL(0), SESSION_NOT_STARTED(7), BANNER_VIEW_IS_DETACHED(37);

        private final int errorCode;

        Code(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    public final Code code;

    public ChartboostCacheError(Code code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ChartboostCacheError: " + code.name() + " (" + code.getErrorCode() + ")";
    }
}
