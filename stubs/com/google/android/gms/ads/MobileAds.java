// Stand-in for Google Mobile Ads (AdMob, not served here): no real ads, a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK start: initialize completes on the main looper (once; later calls hear the same answer) and
 * keeps the request configuration. There are no mediation adapters, so the status lists none.
 */
public final class MobileAds {

    private static final Object LOCK = new Object();
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean initializing;
    private static InitializationStatus status;
    private static final List<OnInitializationCompleteListener> waiting = new ArrayList<>();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        Handler main = new Handler(Looper.getMainLooper());
        synchronized (LOCK) {
            if (status != null) {
                InitializationStatus done = status;
                if (listener != null) main.post(() -> listener.onInitializationComplete(done));
                return;
            }
            if (listener != null) waiting.add(listener);
            if (initializing) {
                return;
            }
            initializing = true;
        }
        // Completion comes on the next main-looper turn with no adapter started and no server
        // contacted, unlike the SDK, so every status built here lists no adapters.
        main.post(() -> {
            List<OnInitializationCompleteListener> listeners;
            InitializationStatus done = new InitializationStatus();
            synchronized (LOCK) {
                status = done;
                initializing = false;
                listeners = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (OnInitializationCompleteListener each : listeners) {
                each.onInitializationComplete(done);
            }
        });
    }

    public static InitializationStatus getInitializationStatus() {
        synchronized (LOCK) {
            return status;
        }
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Null passed to setRequestConfiguration.");
        }
        synchronized (LOCK) {
            requestConfiguration = configuration;
        }
    }

    public static RequestConfiguration getRequestConfiguration() {
        synchronized (LOCK) {
            return requestConfiguration;
        }
    }
}
