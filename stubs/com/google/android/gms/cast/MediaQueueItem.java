// Stand-in for the Google Cast SDK (not served here): MediaQueueItem and its Builder. The receiver gives each
// item its id when it enters the queue.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;
import org.json.JSONObject;

public class MediaQueueItem {
    public static final int INVALID_ITEM_ID = 0;
    public static final double DEFAULT_PLAYBACK_DURATION = Double.POSITIVE_INFINITY;

    public static class Builder {
        private final MediaQueueItem item;

        public Builder(MediaInfo media) {
            if (media == null) throw new IllegalArgumentException("media cannot be null.");
            item = new MediaQueueItem(media);
        }

        public Builder(MediaQueueItem item) {
            this.item = new MediaQueueItem(item.media);
            this.item.itemId = item.itemId;
            this.item.autoplay = item.autoplay;
            this.item.startTime = item.startTime;
            this.item.preloadTime = item.preloadTime;
            this.item.customData = item.customData;
        }

        public Builder(JSONObject json) {
            // This stub always throws here, unlike the Cast SDK, where this constructor reads the
            // queue item's fields from the given JSON.
            throw new UnsupportedOperationException("The stand-in Cast SDK doesn't read queue items from JSON");
        }

        public Builder setAutoplay(boolean autoplay) {
            item.autoplay = autoplay;
            return this;
        }

        public Builder setStartTime(double startTime) {
            if (Double.isNaN(startTime) || startTime < 0) throw new IllegalArgumentException("startTime cannot be negative or NaN.");
            item.startTime = startTime;
            return this;
        }

        public Builder setPreloadTime(double preloadTime) {
            item.preloadTime = preloadTime;
            return this;
        }

        public Builder setCustomData(@Nullable JSONObject customData) {
            item.customData = customData;
            return this;
        }

        public Builder clearItemId() {
            item.itemId = INVALID_ITEM_ID;
            return this;
        }

        public MediaQueueItem build() {
            return item;
        }
    }

    private final MediaInfo media;
    private int itemId = INVALID_ITEM_ID;
    private boolean autoplay = true;
    private double startTime;
    private double preloadTime = Double.POSITIVE_INFINITY;
    @Nullable private JSONObject customData;

    MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getPreloadTime() {
        return preloadTime;
    }

    @Nullable
    public JSONObject getCustomData() {
        return customData;
    }

    /** The same item with the id the receiver gave it. */
    MediaQueueItem withItemId(int itemId) {
        MediaQueueItem copy = new Builder(this).build();
        copy.itemId = itemId;
        return copy;
    }
}
