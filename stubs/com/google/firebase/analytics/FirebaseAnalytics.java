// Stand-in for Firebase (not served here): keeps the app set-up, the Crashlytics switch and the analytics events
// on this device only (nothing is sent), with the members this app calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Checks the event name as Firebase does (1-40 letters, digits or '_', starting with a letter) and logs it. */
    public void logEvent(String name, Bundle params) {
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.w("FA", "Invalid event name, not logged: " + name);
            return;
        }
        Log.i("FA", "Logging event: " + name + (params != null ? " " + params : ""));
    }
}
