// Stand-in for the Google Cast SDK (not served here): MediaInfo and its Builder.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;
import org.json.JSONObject;

public class MediaInfo {
    public static final int STREAM_TYPE_INVALID = -1;
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;
    public static final long UNKNOWN_DURATION = -1L;

    public static class Builder {
        private final MediaInfo mediaInfo;

        public Builder(String contentId) {
            // An empty contentId passes this stub's check; the Cast SDK's Builder throws
            // IllegalArgumentException for an empty ID as well as for null.
            if (contentId == null) throw new IllegalArgumentException("contentId cannot be null");
            mediaInfo = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            if (streamType < STREAM_TYPE_INVALID || streamType > STREAM_TYPE_LIVE) {
                throw new IllegalArgumentException("invalid stream type");
            }
            mediaInfo.streamType = streamType;
            return this;
        }

        public Builder setContentType(@Nullable String contentType) {
            mediaInfo.contentType = contentType;
            return this;
        }

        public Builder setMetadata(@Nullable MediaMetadata metadata) {
            mediaInfo.metadata = metadata;
            return this;
        }

        public Builder setStreamDuration(long durationMs) {
            if (durationMs < 0 && durationMs != UNKNOWN_DURATION) throw new IllegalArgumentException("Invalid stream duration");
            mediaInfo.streamDuration = durationMs;
            return this;
        }

        public Builder setCustomData(@Nullable JSONObject customData) {
            mediaInfo.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return mediaInfo;
        }
    }

    private final String contentId;
    private int streamType = STREAM_TYPE_NONE;
    @Nullable private String contentType;
    @Nullable private MediaMetadata metadata;
    private long streamDuration = UNKNOWN_DURATION;
    @Nullable private JSONObject customData;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    @Nullable
    public MediaMetadata getMetadata() {
        return metadata;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    @Nullable
    public JSONObject getCustomData() {
        return customData;
    }
}
