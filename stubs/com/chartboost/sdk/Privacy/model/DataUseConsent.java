// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk.Privacy.model;

/** One privacy standard and the consent given under it. */
public abstract class DataUseConsent {

    private final String privacyStandard;
    private final Object consent;

    protected DataUseConsent(String privacyStandard, Object consent) {
        this.privacyStandard = privacyStandard;
        this.consent = consent;
    }

    public String getPrivacyStandard() {
        return privacyStandard;
    }

    public Object getConsent() {
        return consent;
    }
}
