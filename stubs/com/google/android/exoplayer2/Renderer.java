// Stand-in for ExoPlayer (not served here): a renderer as seen by the load control (its track type).
package com.google.android.exoplayer2;

public interface Renderer {
    int getTrackType();

    String getName();
}
