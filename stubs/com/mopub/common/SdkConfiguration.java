// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

/** What MoPub.initializeSdk starts with: any one ad unit id of the app, the log level, the consent flag. */
public final class SdkConfiguration {

    private final String adUnitId;
    private final MoPubLog.LogLevel logLevel;
    private final boolean legitimateInterestAllowed;

    private SdkConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        logLevel = builder.logLevel;
        legitimateInterestAllowed = builder.legitimateInterestAllowed;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MoPubLog.LogLevel getLogLevel() {
        return logLevel;
    }

    public boolean getLegitimateInterestAllowed() {
        return legitimateInterestAllowed;
    }

    public static final class Builder {
        private final String adUnitId;
        private MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.INFO;
        private boolean legitimateInterestAllowed;

        public Builder(String adUnitId) {
            if (adUnitId == null) {
                throw new NullPointerException("adUnitId cannot be null");
            }
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder withLegitimateInterestAllowed(boolean allowed) {
            legitimateInterestAllowed = allowed;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
