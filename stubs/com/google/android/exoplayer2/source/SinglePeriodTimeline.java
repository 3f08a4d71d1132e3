// Stand-in for ExoPlayer (not served here): a timeline of one window with one period.
package com.google.android.exoplayer2.source;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;

public final class SinglePeriodTimeline extends Timeline {
    private final Object uid;
    private final long durationUs;
    private final boolean isSeekable;
    private final boolean isDynamic;
    private final boolean isLive;
    private final boolean isPlaceholder;
    @Nullable private final Object manifest;
    private final MediaItem mediaItem;

    public SinglePeriodTimeline(long durationUs, boolean isSeekable, boolean isDynamic, boolean isLive,
                                @Nullable Object manifest, MediaItem mediaItem) {
        this(Window.SINGLE_WINDOW_UID, durationUs, isSeekable, isDynamic, isLive, false, manifest, mediaItem);
    }

    /** The stand-in's own form: uid names the window (the leaf source), isPlaceholder marks an unloaded item. */
    public SinglePeriodTimeline(Object uid, long durationUs, boolean isSeekable, boolean isDynamic, boolean isLive,
                                boolean isPlaceholder, @Nullable Object manifest, MediaItem mediaItem) {
        this.uid = uid;
        this.durationUs = durationUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.isLive = isLive;
        this.isPlaceholder = isPlaceholder;
        this.manifest = manifest;
        this.mediaItem = mediaItem;
    }

    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        if (windowIndex != 0) throw new IndexOutOfBoundsException();
        // The defaultPositionProjectionUs argument is ignored and the window's default position is
        // always 0, unlike ExoPlayer's SinglePeriodTimeline, which moves a dynamic,
        // non-placeholder window's default position forward by the projection and unsets it once
        // it passes the window's end.
        window.set(uid, mediaItem, manifest, C.TIME_UNSET, C.TIME_UNSET, isSeekable, isDynamic, isLive, 0,
                durationUs, 0, 0, 0);
        window.isPlaceholder = isPlaceholder;
        return window;
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        if (periodIndex != 0) throw new IndexOutOfBoundsException();
        return period.set(setIds ? uid : null, setIds ? uid : null, 0, durationUs);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return this.uid.equals(uid) ? 0 : C.INDEX_UNSET;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        if (periodIndex != 0) throw new IndexOutOfBoundsException();
        return uid;
    }
}
