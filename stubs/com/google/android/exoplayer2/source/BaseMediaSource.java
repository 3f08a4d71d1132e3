// Stand-in for ExoPlayer (not served here): BaseMediaSource, keeping the callers and the last timeline.
package com.google.android.exoplayer2.source;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.util.ArrayList;

public abstract class BaseMediaSource implements MediaSource {
    private final ArrayList<MediaSourceCaller> callers = new ArrayList<>(1);
    @Nullable private Timeline timeline;

    @Override
    public final void prepareSource(MediaSourceCaller caller, @Nullable TransferListener mediaTransferListener) {
        callers.add(caller);
        if (callers.size() == 1) {
            prepareSourceInternal(mediaTransferListener);
        } else if (timeline != null) {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }

    @Override
    public final void releaseSource(MediaSourceCaller caller) {
        callers.remove(caller);
        if (callers.isEmpty()) {
            timeline = null;
            releaseSourceInternal();
        }
    }

    protected abstract void prepareSourceInternal(@Nullable TransferListener mediaTransferListener);

    protected abstract void releaseSourceInternal();

    protected final boolean isPrepared() {
        return !callers.isEmpty();
    }

    protected final void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        for (MediaSourceCaller caller : new ArrayList<>(callers)) {
            caller.onSourceInfoRefreshed(this, timeline);
        }
    }
}
