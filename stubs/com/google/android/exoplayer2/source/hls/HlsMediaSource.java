// Stand-in for ExoPlayer (not served here): HlsMediaSource and its Factory. Loading reads the playlist (and the
// first variant of a master playlist, with the item's headers) and sums its segment durations; a playlist
// without #EXT-X-ENDLIST is live and has none.
package com.google.android.exoplayer2.source.hls;

import android.content.Context;
import android.net.Uri;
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

public final class HlsMediaSource extends ProbingMediaSource {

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

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            if (mediaItem.playbackProperties == null) throw new NullPointerException();
            if (mediaItem.playbackProperties.streamKeys.isEmpty() && !streamKeys.isEmpty()) {
                mediaItem = mediaItem.buildUpon().setStreamKeys(streamKeys).build();
            }
            return new HlsMediaSource(mediaItem, dataSourceFactory, loadErrorHandlingPolicy);
        }
    }

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory, LoadErrorHandlingPolicy policy) {
        super(mediaItem, dataSourceFactory, policy);
    }

    @Override
    protected long probeDurationUs(Context context) throws IOException {
        Uri playlistUri = uri();
        String playlist = readText(playlistUri);
        if (playlist.contains("#EXT-X-STREAM-INF")) {
            String variant = firstUriAfter(playlist, "#EXT-X-STREAM-INF");
            if (variant == null) return C.TIME_UNSET;
            playlistUri = Uri.parse(java.net.URI.create(playlistUri.toString()).resolve(variant).toString());
            playlist = readText(playlistUri);
        }
        if (!playlist.contains("#EXT-X-ENDLIST")) return C.TIME_UNSET;
        double seconds = 0;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                // In ExoPlayer, an #EXTINF line whose duration can't be parsed fails the playlist
                // load with a ParserException rather than being skipped.
                try {
                    seconds += Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
                } catch (NumberFormatException ignored) {
                    // a malformed segment adds nothing
                }
            }
        }
        return (long) (seconds * C.MICROS_PER_SECOND);
    }

    @Nullable
    private static String firstUriAfter(String playlist, String tag) {
        boolean afterTag = false;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.startsWith(tag)) afterTag = true;
            else if (afterTag && !line.isEmpty() && !line.startsWith("#")) return line;
        }
        return null;
    }
}
