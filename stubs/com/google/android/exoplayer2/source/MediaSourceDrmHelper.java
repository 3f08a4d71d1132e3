// Stand-in for ExoPlayer (not served here): MediaSourceDrmHelper. Items without DRM get the dummy manager, as
// in ExoPlayer; this stand-in has no DRM support at all.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class MediaSourceDrmHelper {
    public DrmSessionManager create(MediaItem mediaItem) {
        return DrmSessionManager.getDummyDrmSessionManager();
    }
}
