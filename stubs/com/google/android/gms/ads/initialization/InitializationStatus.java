// Stand-in for Google Mobile Ads (AdMob, not served here): no real ads, a plain placeholder.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

/** The finished start of the SDK; no mediation adapters exist here, so the map holds none. */
public final class InitializationStatus {

    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
