// Stand-in for ExoPlayer (not served here): DashMediaSource and its Factory. Loading reads the manifest (with the
// item's headers) and takes the duration from mediaPresentationDuration; a dynamic manifest has none.
package com.google.android.exoplayer2.source.dash;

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

public final class DashMediaSource extends ProbingMediaSource {
    private static final Pattern DURATION = Pattern.compile("mediaPresentationDuration\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern ISO_DURATION =
            Pattern.compile("^(-)?P(?:(\\d+(?:\\.\\d+)?)D)?(?:T(?:(\\d+(?:\\.\\d+)?)H)?(?:(\\d+(?:\\.\\d+)?)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?$");

    public static final class Factory {
        private final DataSource.Factory manifestDataSourceFactory;
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        private List<StreamKey> streamKeys = Collections.emptyList();

        public Factory(DataSource.Factory dataSourceFactory) {
            this.manifestDataSourceFactory = dataSourceFactory;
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

        public DashMediaSource createMediaSource(MediaItem mediaItem) {
            if (mediaItem.playbackProperties == null) throw new NullPointerException();
            if (mediaItem.playbackProperties.streamKeys.isEmpty() && !streamKeys.isEmpty()) {
                mediaItem = mediaItem.buildUpon().setStreamKeys(streamKeys).build();
            }
            return new DashMediaSource(mediaItem, manifestDataSourceFactory, loadErrorHandlingPolicy);
        }
    }

    private DashMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory, LoadErrorHandlingPolicy policy) {
        super(mediaItem, dataSourceFactory, policy);
    }

    @Override
    protected long probeDurationUs(Context context) throws IOException {
        String manifest = readText(uri());
        if (manifest.contains("type=\"dynamic\"")) return C.TIME_UNSET;
        Matcher matcher = DURATION.matcher(manifest);
        return matcher.find() ? parseIsoDurationUs(matcher.group(1).trim()) : C.TIME_UNSET;
    }

    private static long parseIsoDurationUs(String value) {
        Matcher matcher = ISO_DURATION.matcher(value);
        // Only days, hours, minutes and seconds are read. A value with years or months fails to
        // match and gives C.TIME_UNSET, and a leading minus is matched but dropped, whereas
        // ExoPlayer's xs:duration parsing counts years and months and negates a negative duration.
        if (!matcher.matches()) return C.TIME_UNSET;
        double seconds = 0;
        if (matcher.group(2) != null) seconds += Double.parseDouble(matcher.group(2)) * 86400;
        if (matcher.group(3) != null) seconds += Double.parseDouble(matcher.group(3)) * 3600;
        if (matcher.group(4) != null) seconds += Double.parseDouble(matcher.group(4)) * 60;
        if (matcher.group(5) != null) seconds += Double.parseDouble(matcher.group(5));
        return (long) (seconds * C.MICROS_PER_SECOND);
    }
}
