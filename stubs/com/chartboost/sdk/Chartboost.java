// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Privacy.model.DataUseConsent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's static entry points. startWithAppId starts a session (an app id and signature are
 * required) and reports didInitialize; cache* answers on the main looper with didCache* or
 * didFailToLoad* (no session, empty location); show* opens the placeholder screen (caching first
 * when needed): didDisplay*, then on Close (rewarded: didCompleteRewardedVideo with 1) didDismiss*
 * and didClose*.
 */
public final class Chartboost {

    /**
     * This stub always passes this fixed reward of 1 to didCompleteRewardedVideo. The real SDK
     * reports the reward amount set up for the app in the Chartboost dashboard.
     */
    static final int PLACEHOLDER_REWARD = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> cachedInterstitials = Collections.synchronizedSet(new HashSet<>());
    private static final Set<String> cachedRewardedVideos = Collections.synchronizedSet(new HashSet<>());
    private static final Map<String, DataUseConsent> consents = Collections.synchronizedMap(new HashMap<>());
    private static volatile Context appContext;
    private static volatile ChartboostDelegate delegate;

    private Chartboost() {
    }

    /**
     * The stub starts a session without contacting any server; it only checks that the app id and
     * signature are non-empty. The real SDK starts its session with Chartboost's servers.
     */
    public static void startWithAppId(Context context, String appId, String appSignature) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature)) {
            CBLogging.log("Chartboost", "startWithAppId: app id and app signature are required");
            return;
        }
        boolean first = appContext == null;
        appContext = context.getApplicationContext();
        CBLogging.log("Chartboost", "session started for app " + appId);
        if (first) {
            MAIN.post(() -> {
                ChartboostDelegate current = delegate;
                if (current != null) current.didInitialize();
            });
        }
    }

    public static boolean isSdkStarted() {
        return appContext != null;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static ChartboostDelegate getDelegate() {
        return delegate;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        CBLogging.setLevel(level);
    }

    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        if (consent == null || consent.getPrivacyStandard() == null || consent.getConsent() == null) {
            CBLogging.log("Chartboost", "addDataUseConsent failed");
            return;
        }
        consents.put(consent.getPrivacyStandard(), consent);
        CBLogging.log("Chartboost", "Added privacy standard: " + consent.getPrivacyStandard()
                + " with consent: " + consent.getConsent());
    }

    public static DataUseConsent getDataUseConsent(Context context, String privacyStandard) {
        return consents.get(privacyStandard);
    }

    public static void cacheInterstitial(String location) {
        MAIN.post(() -> cache(location, false));
    }

    public static boolean hasInterstitial(String location) {
        return location != null && cachedInterstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        MAIN.post(() -> show(location, false));
    }

    public static void cacheRewardedVideo(String location) {
        MAIN.post(() -> cache(location, true));
    }

    public static boolean hasRewardedVideo(String location) {
        return location != null && cachedRewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        MAIN.post(() -> show(location, true));
    }

    /** Caches a placeholder for the location; true when it is cached. Runs on the main thread. */
    private static boolean cache(String location, boolean rewarded) {
        // In this stub, caching fetches nothing and succeeds whenever a session is started and the
        // location is non-empty. The real SDK requests an ad over the network and can fail with
        // errors such as NO_AD_FOUND.
        CBError.CBImpressionError error = null;
        if (appContext == null) {
            error = CBError.CBImpressionError.SESSION_NOT_STARTED;
        } else if (TextUtils.isEmpty(location)) {
            error = CBError.CBImpressionError.INVALID_LOCATION;
        }
        ChartboostDelegate current = delegate;
        if (error != null) {
            CBLogging.log("Chartboost", (rewarded ? "rewarded video" : "interstitial") + " failed: " + error);
            if (current != null) {
                if (rewarded) current.didFailToLoadRewardedVideo(location, error);
                else current.didFailToLoadInterstitial(location, error);
            }
            return false;
        }
        (rewarded ? cachedRewardedVideos : cachedInterstitials).add(location);
        if (current != null) {
            if (rewarded) current.didCacheRewardedVideo(location);
            else current.didCacheInterstitial(location);
        }
        return true;
    }

    private static void show(String location, boolean rewarded) {
        Set<String> cached = rewarded ? cachedRewardedVideos : cachedInterstitials;
        if (!cached.contains(location) && !cache(location, rewarded)) {
            return;
        }
        cached.remove(location);
        CBImpressionActivity.present(appContext, new CBImpressionActivity.Presentation() {
            @Override
            public void onShown() {
                ChartboostDelegate current = delegate;
                if (current == null) return;
                if (rewarded) current.didDisplayRewardedVideo(location);
                else current.didDisplayInterstitial(location);
            }

            @Override
            public void onClosed() {
                ChartboostDelegate current = delegate;
                if (current == null) return;
                if (rewarded) {
                    current.didCompleteRewardedVideo(location, PLACEHOLDER_REWARD);
                    current.didDismissRewardedVideo(location);
                    current.didCloseRewardedVideo(location);
                } else {
                    current.didDismissInterstitial(location);
                    current.didCloseInterstitial(location);
                }
            }
        });
    }
}
