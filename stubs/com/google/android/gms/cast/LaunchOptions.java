// Stand-in for the Google Cast SDK (not served here): LaunchOptions for starting the receiver application.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

public class LaunchOptions {
    private boolean relaunchIfRunning;
    @Nullable private String language;

    public LaunchOptions() {
        language = java.util.Locale.getDefault().toLanguageTag();
    }

    public void setRelaunchIfRunning(boolean relaunchIfRunning) {
        this.relaunchIfRunning = relaunchIfRunning;
    }

    public boolean getRelaunchIfRunning() {
        return relaunchIfRunning;
    }

    public void setLanguage(@Nullable String language) {
        this.language = language;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }
}
