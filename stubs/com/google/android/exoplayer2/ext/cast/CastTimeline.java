// Stand-in for ExoPlayer (not served here): the timeline of a Cast queue; each window's uid is the item id.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import java.util.Arrays;

/**
 * Presents a Cast queue as a Timeline: one window and one period per item, read from parallel
 * arrays by queue position.
 */
final class CastTimeline extends Timeline {
    static final CastTimeline EMPTY_CAST_TIMELINE = new CastTimeline(new int[0], new long[0], new boolean[0], new MediaItem[0]);

    private final int[] ids;
    private final long[] durationsUs;
    private final boolean[] isLive;
    private final MediaItem[] mediaItems;

    CastTimeline(int[] itemIds, long[] durationsUs, boolean[] isLive, MediaItem[] mediaItems) {
        this.ids = itemIds;
        this.durationsUs = durationsUs;
        this.isLive = isLive;
        this.mediaItems = mediaItems;
    }

    @Override
    public int getWindowCount() {
        return ids.length;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        long durationUs = durationsUs[windowIndex];
        boolean isDynamic = durationUs == C.TIME_UNSET;
        // The default position is always 0 in this stub; ExoPlayer's class uses each item's own
        // default position.
        window.set(ids[windowIndex], mediaItems[windowIndex], null, C.TIME_UNSET, C.TIME_UNSET, !isDynamic, isDynamic,
                isLive[windowIndex], 0, durationUs, windowIndex, windowIndex, 0);
        return window;
    }

    @Override
    public int getPeriodCount() {
        return ids.length;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int id = ids[periodIndex];
        return period.set(id, id, periodIndex, durationsUs[periodIndex]);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return uid instanceof Integer ? indexOf((Integer) uid) : C.INDEX_UNSET;
    }

    @Override
    public Integer getUidOfPeriod(int periodIndex) {
        return ids[periodIndex];
    }

    int indexOf(int itemId) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == itemId) return i;
        }
        return C.INDEX_UNSET;
    }

    boolean sameAs(CastTimeline other) {
        return Arrays.equals(ids, other.ids) && Arrays.equals(durationsUs, other.durationsUs)
                && Arrays.equals(isLive, other.isLive);
    }
}
