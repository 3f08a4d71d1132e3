// Stand-in for ExoPlayer (not served here): the MediaSource interface. A source tells its callers its timeline
// (one window per media item in this stand-in, the window uid being the leaf source itself).
package com.google.android.exoplayer2.source;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;

public interface MediaSource {

    interface MediaSourceCaller {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline);
    }

    MediaItem getMediaItem();

    @Nullable
    default Timeline getInitialTimeline() {
        return null;
    }

    default boolean isSingleWindow() {
        return true;
    }

    void prepareSource(MediaSourceCaller caller, @Nullable TransferListener mediaTransferListener);

    void releaseSource(MediaSourceCaller caller);
}
