// Stand-in for ExoPlayer (not served here): told when a Cast session becomes available or unavailable.
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
