// Stand-in for Firebase (not served here): keeps the app set-up, the Crashlytics switch and the analytics events
// on this device only (nothing is sent), with the members this app calls.
package com.google.firebase.crashlytics;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class FirebaseCrashlytics {
    private static final String PREFS = "com.google.firebase.crashlytics";
    private static final String KEY_ENABLED = "firebase_crashlytics_collection_enabled";

    private final Context context;

    public FirebaseCrashlytics(Context context) {
        this.context = context;
    }

    public static FirebaseCrashlytics getInstance() {
        FirebaseCrashlytics instance = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        if (instance == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        return instance;
    }

    /** Remembers the collection switch (there is no crash report upload here). */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
    }
}
