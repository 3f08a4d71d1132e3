// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk.Libraries;

import android.util.Log;

/** The SDK's log switch: INTEGRATION logs what the placeholder ads do, ALL adds details. */
public final class CBLogging {

    public enum Level {
        NONE, INTEGRATION, ALL
    }

    private static volatile Level level = Level.INTEGRATION;

    private CBLogging() {
    }

    public static void setLevel(Level newLevel) {
        level = newLevel == null ? Level.NONE : newLevel;
    }

    public static Level getLevel() {
        return level;
    }

    /** Logs a message the integration level shows. */
    public static void log(String tag, String message) {
        if (level != Level.NONE) {
            Log.i("Chartboost", tag + ": " + message);
        }
    }
}
