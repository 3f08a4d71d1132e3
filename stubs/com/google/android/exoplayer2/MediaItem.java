// Stand-in for ExoPlayer (not served here): MediaItem and its Builder as in the 2.12 API (uri, mime type,
// media id, tag, stream keys).
package com.google.android.exoplayer2;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.offline.StreamKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Equals and hashCode are not overridden here, so items compare by identity, unlike ExoPlayer's
 * MediaItem, which compares them by value.
 */
public final class MediaItem {

    public static final MediaItem EMPTY = new Builder().setMediaId("").build();

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(uri).build();
    }

    public static MediaItem fromUri(Uri uri) {
        return new Builder().setUri(uri).build();
    }

    public static final class Builder {
        @Nullable private String mediaId;
        @Nullable private Uri uri;
        @Nullable private String mimeType;
        @Nullable private Object tag;
        private List<StreamKey> streamKeys = Collections.emptyList();
        @Nullable private String customCacheKey;

        public Builder() {}

        private Builder(MediaItem item) {
            mediaId = item.mediaId;
            if (item.playbackProperties != null) {
                uri = item.playbackProperties.uri;
                mimeType = item.playbackProperties.mimeType;
                tag = item.playbackProperties.tag;
                streamKeys = item.playbackProperties.streamKeys;
                customCacheKey = item.playbackProperties.customCacheKey;
            }
        }

        public Builder setUri(@Nullable String uri) {
            return setUri(uri == null ? null : Uri.parse(uri));
        }

        public Builder setUri(@Nullable Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setMimeType(@Nullable String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setTag(@Nullable Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setCustomCacheKey(@Nullable String customCacheKey) {
            this.customCacheKey = customCacheKey;
            return this;
        }

        public Builder setStreamKeys(@Nullable List<StreamKey> streamKeys) {
            this.streamKeys = streamKeys != null && !streamKeys.isEmpty()
                    ? Collections.unmodifiableList(new ArrayList<>(streamKeys)) : Collections.emptyList();
            return this;
        }

        public MediaItem build() {
            PlaybackProperties properties = uri == null ? null
                    : new PlaybackProperties(uri, mimeType, streamKeys, customCacheKey, tag);
            String id = mediaId != null ? mediaId : (uri != null ? uri.toString() : "");
            return new MediaItem(id, properties);
        }
    }

    public static final class PlaybackProperties {
        public final Uri uri;
        @Nullable public final String mimeType;
        public final List<StreamKey> streamKeys;
        @Nullable public final String customCacheKey;
        @Nullable public final Object tag;

        private PlaybackProperties(Uri uri, @Nullable String mimeType, List<StreamKey> streamKeys,
                                   @Nullable String customCacheKey, @Nullable Object tag) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.streamKeys = streamKeys;
            this.customCacheKey = customCacheKey;
            this.tag = tag;
        }
    }

    public final String mediaId;
    @Nullable public final PlaybackProperties playbackProperties;

    private MediaItem(String mediaId, @Nullable PlaybackProperties playbackProperties) {
        this.mediaId = mediaId;
        this.playbackProperties = playbackProperties;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "MediaItem(" + mediaId + ")";
    }
}
