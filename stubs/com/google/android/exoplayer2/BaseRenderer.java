// Stand-in for ExoPlayer (not served here): BaseRenderer, the renderer base class carrying its track type. The
// stand-in player renders nothing.
package com.google.android.exoplayer2;

public abstract class BaseRenderer implements Renderer {
    private final int trackType;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public final int getTrackType() {
        return trackType;
    }
}
