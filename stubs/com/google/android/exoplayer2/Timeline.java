// Stand-in for ExoPlayer (not served here): Timeline, Window and Period as in the 2.12 API. Every window of the
// stand-in timelines has exactly one period.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public abstract class Timeline {

    public static final class Window {
        public static final Object SINGLE_WINDOW_UID = new Object();

        public Object uid = SINGLE_WINDOW_UID;
        @Nullable public Object tag;
        public MediaItem mediaItem = MediaItem.EMPTY;
        @Nullable public Object manifest;
        public long presentationStartTimeMs = C.TIME_UNSET;
        public long windowStartTimeMs = C.TIME_UNSET;
        public boolean isSeekable;
        public boolean isDynamic;
        public boolean isLive;
        public boolean isPlaceholder;
        public long defaultPositionUs;
        public long durationUs = C.TIME_UNSET;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
        public long positionInFirstPeriodUs;

        public Window set(Object uid, @Nullable MediaItem mediaItem, @Nullable Object manifest, long presentationStartTimeMs,
                          long windowStartTimeMs, boolean isSeekable, boolean isDynamic, boolean isLive,
                          long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex,
                          long positionInFirstPeriodUs) {
            this.uid = uid;
            this.mediaItem = mediaItem != null ? mediaItem : MediaItem.EMPTY;
            this.tag = mediaItem != null && mediaItem.playbackProperties != null ? mediaItem.playbackProperties.tag : null;
            this.manifest = manifest;
            this.presentationStartTimeMs = presentationStartTimeMs;
            this.windowStartTimeMs = windowStartTimeMs;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.isLive = isLive;
            this.isPlaceholder = false;
            this.defaultPositionUs = defaultPositionUs;
            this.durationUs = durationUs;
            this.firstPeriodIndex = firstPeriodIndex;
            this.lastPeriodIndex = lastPeriodIndex;
            this.positionInFirstPeriodUs = positionInFirstPeriodUs;
            return this;
        }

        public long getDefaultPositionMs() {
            return C.usToMs(defaultPositionUs);
        }

        public long getDefaultPositionUs() {
            return defaultPositionUs;
        }

        public long getDurationMs() {
            return C.usToMs(durationUs);
        }

        public long getDurationUs() {
            return durationUs;
        }

        public long getPositionInFirstPeriodMs() {
            return C.usToMs(positionInFirstPeriodUs);
        }
    }

    public static final class Period {
        @Nullable public Object id;
        @Nullable public Object uid;
        public int windowIndex;
        public long durationUs = C.TIME_UNSET;

        /**
         * Takes no position-in-window argument, unlike ExoPlayer's Period.set, which also stores
         * the period's start position within its window.
         */
        public Period set(@Nullable Object id, @Nullable Object uid, int windowIndex, long durationUs) {
            this.id = id;
            this.uid = uid;
            this.windowIndex = windowIndex;
            this.durationUs = durationUs;
            return this;
        }

        public long getDurationMs() {
            return C.usToMs(durationUs);
        }

        public long getDurationUs() {
            return durationUs;
        }

        /**
         * Always 0 in this stub, while ExoPlayer's Period returns its stored position in the
         * window, which can be other than 0.
         */
        public long getPositionInWindowMs() {
            return 0;
        }

        /**
         * Always 0 here; ExoPlayer's Period returns its positionInWindowUs field instead.
         */
        public long getPositionInWindowUs() {
            return 0;
        }
    }

    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return C.INDEX_UNSET;
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            throw new IndexOutOfBoundsException();
        }
    };

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public abstract int getWindowCount();

    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? C.INDEX_UNSET : windowIndex + 1;
            case Player.REPEAT_MODE_ONE:
                return windowIndex;
            case Player.REPEAT_MODE_ALL:
                return windowIndex == getLastWindowIndex(shuffleModeEnabled)
                        ? getFirstWindowIndex(shuffleModeEnabled) : windowIndex + 1;
            default:
                throw new IllegalStateException();
        }
    }

    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                return windowIndex == getFirstWindowIndex(shuffleModeEnabled) ? C.INDEX_UNSET : windowIndex - 1;
            case Player.REPEAT_MODE_ONE:
                return windowIndex;
            case Player.REPEAT_MODE_ALL:
                return windowIndex == getFirstWindowIndex(shuffleModeEnabled)
                        ? getLastWindowIndex(shuffleModeEnabled) : windowIndex - 1;
            default:
                throw new IllegalStateException();
        }
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? C.INDEX_UNSET : getWindowCount() - 1;
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? C.INDEX_UNSET : 0;
    }

    public final Window getWindow(int windowIndex, Window window) {
        return getWindow(windowIndex, window, 0);
    }

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public final Period getPeriod(int periodIndex, Period period) {
        return getPeriod(periodIndex, period, false);
    }

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public final boolean isLastPeriod(int periodIndex, Period period, Window window, int repeatMode,
                                      boolean shuffleModeEnabled) {
        int windowIndex = getPeriod(periodIndex, period).windowIndex;
        return getWindow(windowIndex, window).lastPeriodIndex == periodIndex
                && getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled) == C.INDEX_UNSET;
    }
}
