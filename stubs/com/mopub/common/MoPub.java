// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK start and the activity lifecycle hooks. initializeSdk completes on the main looper and then
 * reports onInitializationFinished (a later call answers at once, on the main looper too). The
 * lifecycle hooks tell the rewarded-video placeholder which activity hosts it.
 */
public final class MoPub {

    private static final Object LOCK = new Object();
    private static volatile boolean initialized;
    private static boolean initializing;
    private static final List<SdkInitializationListener> waiting = new ArrayList<>();

    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        if (context == null || configuration == null) {
            throw new NullPointerException("context and sdkConfiguration cannot be null");
        }
        MoPubLog.setLogLevel(configuration.getLogLevel());
        if (context instanceof Activity) {
            MoPubRewardedVideos.updateActivity((Activity) context);
        }
        Handler main = new Handler(Looper.getMainLooper());
        synchronized (LOCK) {
            if (initialized) {
                if (listener != null) main.post(listener::onInitializationFinished);
                return;
            }
            if (listener != null) waiting.add(listener);
            if (initializing) {
                return;
            }
            initializing = true;
        }
        main.post(() -> {
            List<SdkInitializationListener> listeners;
            synchronized (LOCK) {
                initialized = true;
                initializing = false;
                listeners = new ArrayList<>(waiting);
                waiting.clear();
            }
            MoPubLog.log(MoPubLog.LogLevel.INFO, "SDK initialized with ad unit " + configuration.getAdUnitId());
            for (SdkInitializationListener each : listeners) {
                each.onInitializationFinished();
            }
        });
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void onCreate(Activity activity) {
        MoPubRewardedVideos.updateActivity(activity);
    }

    public static void onStart(Activity activity) {
        MoPubRewardedVideos.updateActivity(activity);
    }

    public static void onResume(Activity activity) {
        MoPubRewardedVideos.updateActivity(activity);
    }

    public static void onPause(Activity activity) {
        MoPubLog.log(MoPubLog.LogLevel.DEBUG, "Host paused: " + activity.getClass().getSimpleName());
    }

    public static void onStop(Activity activity) {
        MoPubLog.log(MoPubLog.LogLevel.DEBUG, "Host stopped: " + activity.getClass().getSimpleName());
    }

    /** A destroyed activity no longer hosts rewarded videos. */
    public static void onDestroy(Activity activity) {
        MoPubRewardedVideos.releaseActivity(activity);
    }
}
