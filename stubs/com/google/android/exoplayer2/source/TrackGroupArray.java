// Stand-in for ExoPlayer (not served here): TrackGroupArray. The stand-in player exposes no tracks, so it only
// carries a length.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray(0);

    public final int length;

    private TrackGroupArray(int length) {
        this.length = length;
    }

    public boolean isEmpty() {
        return length == 0;
    }
}
