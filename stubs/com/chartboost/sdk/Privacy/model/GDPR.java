// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk.Privacy.model;

/** GDPR consent: "0" non-behavioral, "1" behavioral. */
public final class GDPR extends DataUseConsent {

    public static final String GDPR_STANDARD = "gdpr";

    public enum GDPR_CONSENT {
        NON_BEHAVIORAL("0"), BEHAVIORAL("1");

        private final String value;

        GDPR_CONSENT(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public GDPR(GDPR_CONSENT consent) {
        super(GDPR_STANDARD, consent.getValue());
    }
}
