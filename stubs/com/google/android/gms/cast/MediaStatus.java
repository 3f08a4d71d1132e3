// Stand-in for the Google Cast SDK (not served here): MediaStatus, the receiver's state as the remote media
// client last reported it.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_LOADING = 5;

    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_CANCELED = 2;
    public static final int IDLE_REASON_INTERRUPTED = 3;
    public static final int IDLE_REASON_ERROR = 4;

    public static final int REPEAT_MODE_REPEAT_OFF = 0;
    public static final int REPEAT_MODE_REPEAT_ALL = 1;
    public static final int REPEAT_MODE_REPEAT_SINGLE = 2;
    public static final int REPEAT_MODE_REPEAT_ALL_AND_SHUFFLE = 3;

    private final int playerState;
    private final int idleReason;
    private final int currentItemId;
    private final List<MediaQueueItem> queueItems;
    private final int queueRepeatMode;
    private final long streamPosition;
    private final double playbackRate;
    private final double streamVolume;
    private final boolean mute;

    public MediaStatus(int playerState, int idleReason, int currentItemId, List<MediaQueueItem> queueItems,
                       int queueRepeatMode, long streamPosition, double playbackRate, double streamVolume, boolean mute) {
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.currentItemId = currentItemId;
        this.queueItems = Collections.unmodifiableList(new ArrayList<>(queueItems));
        this.queueRepeatMode = queueRepeatMode;
        this.streamPosition = streamPosition;
        this.playbackRate = playbackRate;
        this.streamVolume = streamVolume;
        this.mute = mute;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    public List<MediaQueueItem> getQueueItems() {
        return queueItems;
    }

    public int getQueueItemCount() {
        return queueItems.size();
    }

    @Nullable
    public MediaQueueItem getQueueItem(int index) {
        return index < 0 || index >= queueItems.size() ? null : queueItems.get(index);
    }

    @Nullable
    public MediaQueueItem getQueueItemById(int itemId) {
        return getItemById(itemId);
    }

    @Nullable
    public MediaQueueItem getItemById(int itemId) {
        for (MediaQueueItem item : queueItems) {
            if (item.getItemId() == itemId) return item;
        }
        return null;
    }

    @Nullable
    public Integer getIndexById(int itemId) {
        for (int i = 0; i < queueItems.size(); i++) {
            if (queueItems.get(i).getItemId() == itemId) return i;
        }
        return null;
    }

    public int getQueueRepeatMode() {
        return queueRepeatMode;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }

    public double getStreamVolume() {
        return streamVolume;
    }

    public boolean isMute() {
        return mute;
    }

    @Nullable
    public MediaInfo getMediaInfo() {
        // This stub looks up the queue entry whose id equals currentItemId, so the result is null
        // when the queue holds no such entry; the Cast SDK's MediaStatus instead returns the media
        // info the receiver reported, which does not depend on the queue.
        MediaQueueItem item = getItemById(currentItemId);
        return item == null ? null : item.getMedia();
    }
}
