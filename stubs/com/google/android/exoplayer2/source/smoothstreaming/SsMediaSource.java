// Stand-in for ExoPlayer (not served here): SsMediaSource and its Factory. Loading reads the manifest (with the
// item's headers) and takes the duration from its Duration and TimeScale; a live manifest has none.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.content.Context;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.ProbingMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SsMediaSource extends ProbingMediaSource {
    private static final Pattern DURATION = Pattern.compile("<SmoothStreamingMedia[^>]*\\sDuration\\s*=\\s*\"(\\d+)\"");
    private static final Pattern TIME_SCALE = Pattern.compile("<SmoothStreamingMedia[^>]*\\sTimeScale\\s*=\\s*\"(\\d+)\"");
    private static final Pattern LIVE = Pattern.compile("<SmoothStreamingMedia[^>]*\\sIsLive\\s*=\\s*\"(?i:true)\"");

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        private List<StreamKey> streamKeys = Collections.emptyList();

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setLoadErrorHandlingPolicy(@Nullable LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy != null ? loadErrorHandlingPolicy : new DefaultLoadErrorHandlingPolicy();
            return this;
        }

        /** @deprecated Use MediaItem.Builder#setStreamKeys. */
        @Deprecated
        public Factory setStreamKeys(@Nullable List<StreamKey> streamKeys) {
            this.streamKeys = streamKeys != null && !streamKeys.isEmpty() ? streamKeys : Collections.emptyList();
            return this;
        }

        public SsMediaSource createMediaSource(MediaItem mediaItem) {
            if (mediaItem.playbackProperties == null) throw new NullPointerException();
            if (mediaItem.playbackProperties.streamKeys.isEmpty() && !streamKeys.isEmpty()) {
                mediaItem = mediaItem.buildUpon().setStreamKeys(streamKeys).build();
            }
            return new SsMediaSource(mediaItem, dataSourceFactory, loadErrorHandlingPolicy);
        }
    }

    private SsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory, LoadErrorHandlingPolicy policy) {
        super(mediaItem, dataSourceFactory, policy);
    }

    @Override
    protected long probeDurationUs(Context context) throws IOException {
        String manifest = readText(uri());
        if (LIVE.matcher(manifest).find()) return C.TIME_UNSET;
        Matcher duration = DURATION.matcher(manifest);
        if (!duration.find()) return C.TIME_UNSET;
        Matcher timeScale = TIME_SCALE.matcher(manifest);
        long scale = timeScale.find() ? Long.parseLong(timeScale.group(1)) : 10000000L;
        // A Duration of "0" yields 0 here, whereas ExoPlayer's SsManifest treats a zero duration
        // as unknown (C.TIME_UNSET).
        return Long.parseLong(duration.group(1)) * C.MICROS_PER_SECOND / scale;
    }
}
