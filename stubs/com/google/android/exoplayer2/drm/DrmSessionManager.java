// Stand-in for ExoPlayer (not served here): DrmSessionManager. The stand-in player plays no protected content.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
    DrmSessionManager DUMMY = new DrmSessionManager() {};

    static DrmSessionManager getDummyDrmSessionManager() {
        return DUMMY;
    }

    default void prepare() {}

    default void release() {}
}
