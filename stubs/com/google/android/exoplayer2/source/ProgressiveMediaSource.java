// Stand-in for ExoPlayer (not served here): ProgressiveMediaSource and its Factory. Loading reads the start of
// the file (after an ID3 tag) and asks the extractors, then the platform's retriever, for the duration.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import java.io.IOException;
import java.util.Arrays;

public final class ProgressiveMediaSource extends ProbingMediaSource {
    public static final int DEFAULT_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024;
    private static final int HEAD_SIZE = 64 * 1024;

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private final ExtractorsFactory extractorsFactory;
        private DrmSessionManager drmSessionManager = DrmSessionManager.getDummyDrmSessionManager();
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        /**
         * Used here only to cap the buffer read after an ID3 tag that fills the head; in ExoPlayer
         * it is the number of bytes loaded between checks of whether loading should go on.
         */
        private int continueLoadingCheckIntervalBytes = DEFAULT_LOADING_CHECK_INTERVAL_BYTES;

        public Factory(DataSource.Factory dataSourceFactory) {
            this(dataSourceFactory, new DefaultExtractorsFactory());
        }

        public Factory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
            this.dataSourceFactory = dataSourceFactory;
            this.extractorsFactory = extractorsFactory;
        }

        public Factory setDrmSessionManager(@Nullable DrmSessionManager drmSessionManager) {
            this.drmSessionManager = drmSessionManager != null ? drmSessionManager : DrmSessionManager.getDummyDrmSessionManager();
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(@Nullable LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy != null ? loadErrorHandlingPolicy : new DefaultLoadErrorHandlingPolicy();
            return this;
        }

        public Factory setContinueLoadingCheckIntervalBytes(int continueLoadingCheckIntervalBytes) {
            this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
            return this;
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(mediaItem, dataSourceFactory, extractorsFactory, drmSessionManager,
                    loadErrorHandlingPolicy, continueLoadingCheckIntervalBytes);
        }

        /** @deprecated Use {@link #createMediaSource(MediaItem)}. */
        @Deprecated
        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return createMediaSource(MediaItem.fromUri(uri));
        }
    }

    private final ExtractorsFactory extractorsFactory;
    private final DrmSessionManager drmSessionManager;
    private final int continueLoadingCheckIntervalBytes;

    private ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
                                   ExtractorsFactory extractorsFactory, DrmSessionManager drmSessionManager,
                                   LoadErrorHandlingPolicy loadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        super(mediaItem, dataSourceFactory, loadErrorHandlingPolicy);
        this.extractorsFactory = extractorsFactory;
        this.drmSessionManager = drmSessionManager;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }

    @Override
    protected long probeDurationUs(Context context) throws IOException {
        // The DRM session manager is prepared and released around each probe, whereas ExoPlayer's
        // ProgressiveMediaSource prepares it when the source is prepared and releases it when the
        // source is released.
        drmSessionManager.prepare();
        try {
            byte[] head = new byte[HEAD_SIZE];
            long[] read = readHead(uri(), 0, head);
            int size = (int) read[0];
            long length = read[1];
            long skip = id3TagSize(head, size);
            byte[] data = head;
            if (skip > 0) {
                if (skip < size) {
                    data = Arrays.copyOfRange(head, (int) skip, size);
                    size -= (int) skip;
                } else {
                    data = new byte[Math.min(HEAD_SIZE, continueLoadingCheckIntervalBytes)];
                    size = (int) readHead(uri(), skip, data)[0];
                }
            }
            long audioLength = length == C.LENGTH_UNSET ? C.LENGTH_UNSET : length - skip;
            for (Extractor extractor : extractorsFactory.createExtractors()) {
                long durationUs = extractor.sniffDurationUs(data, size, audioLength);
                if (durationUs != C.TIME_UNSET) return durationUs;
            }
            return retrieverDurationUs(context);
        } finally {
            drmSessionManager.release();
        }
    }

    private static long id3TagSize(byte[] data, int size) {
        if (size < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') return 0;
        long tagSize = ((data[6] & 0x7F) << 21) | ((data[7] & 0x7F) << 14) | ((data[8] & 0x7F) << 7) | (data[9] & 0x7F);
        boolean footer = (data[5] & 0x10) != 0;
        return 10 + tagSize + (footer ? 10 : 0);
    }
}
