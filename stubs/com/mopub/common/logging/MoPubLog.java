// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.common.logging;

import android.util.Log;

/** The SDK's log switch: messages at or above the set level go to logcat under the tag "MoPub". */
public final class MoPubLog {

    public enum LogLevel {
        DEBUG(Log.DEBUG), INFO(Log.INFO), NONE(Integer.MAX_VALUE);

        private final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }

        public int intValue() {
            return priority;
        }
    }

    private static volatile LogLevel logLevel = LogLevel.INFO;

    private MoPubLog() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level == null ? LogLevel.INFO : level;
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    public static void log(LogLevel level, String message) {
        if (level != LogLevel.NONE && level.intValue() >= logLevel.intValue()) {
            Log.println(level.intValue(), "MoPub", message);
        }
    }
}
