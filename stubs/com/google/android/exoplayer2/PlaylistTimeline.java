// Stand-in for ExoPlayer (not served here): the timeline of a list of child timelines played one after the
// other, in a shuffle order when shuffle mode is on (as ExoPlayer's concatenated timelines do).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ShuffleOrder;
import java.util.List;

public final class PlaylistTimeline extends Timeline {
    private final Timeline[] timelines;
    private final int[] firstWindowIndices;
    private final int windowCount;
    private final ShuffleOrder shuffleOrder;

    public PlaylistTimeline(List<Timeline> timelines, ShuffleOrder shuffleOrder) {
        this.timelines = timelines.toArray(new Timeline[0]);
        this.firstWindowIndices = new int[this.timelines.length];
        int count = 0;
        for (int i = 0; i < this.timelines.length; i++) {
            firstWindowIndices[i] = count;
            count += this.timelines[i].getWindowCount();
        }
        this.windowCount = count;
        this.shuffleOrder = shuffleOrder.getLength() == this.timelines.length
                ? shuffleOrder : new ShuffleOrder.UnshuffledShuffleOrder(this.timelines.length);
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        int child = childIndexOfWindow(windowIndex);
        int first = firstWindowIndices[child];
        // The window uid stays the child's own here, while ExoPlayer's concatenated timelines pair
        // it with the child's uid.
        timelines[child].getWindow(windowIndex - first, window, defaultPositionProjectionUs);
        window.firstPeriodIndex += first;
        window.lastPeriodIndex += first;
        return window;
    }

    @Override
    public int getPeriodCount() {
        int count = 0;
        for (Timeline timeline : timelines) count += timeline.getPeriodCount();
        return count;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int offsetPeriods = 0;
        for (int i = 0; i < timelines.length; i++) {
            int count = timelines[i].getPeriodCount();
            if (periodIndex < offsetPeriods + count) {
                // The period uid also stays the child's own here, unlike ExoPlayer, which combines
                // it with the child's uid. As a result, getIndexOfPeriod and getUidOfPeriod work
                // on child uids, and a uid present in two children resolves to the earlier one.
                timelines[i].getPeriod(periodIndex - offsetPeriods, period, setIds);
                period.windowIndex += firstWindowIndices[i];
                return period;
            }
            offsetPeriods += count;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        int offsetPeriods = 0;
        for (Timeline timeline : timelines) {
            int index = timeline.getIndexOfPeriod(uid);
            if (index != C.INDEX_UNSET) return offsetPeriods + index;
            offsetPeriods += timeline.getPeriodCount();
        }
        return C.INDEX_UNSET;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        int offsetPeriods = 0;
        for (Timeline timeline : timelines) {
            int count = timeline.getPeriodCount();
            if (periodIndex < offsetPeriods + count) return timeline.getUidOfPeriod(periodIndex - offsetPeriods);
            offsetPeriods += count;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int child = childIndexOfWindow(windowIndex);
        int first = firstWindowIndices[child];
        int nextInChild = timelines[child].getNextWindowIndex(windowIndex - first,
                repeatMode == Player.REPEAT_MODE_ALL ? Player.REPEAT_MODE_OFF : repeatMode, shuffleModeEnabled);
        if (nextInChild != C.INDEX_UNSET) return first + nextInChild;
        int nextChild = nextNonEmptyChild(child, shuffleModeEnabled);
        if (nextChild != C.INDEX_UNSET) {
            return firstWindowIndices[nextChild] + timelines[nextChild].getFirstWindowIndex(shuffleModeEnabled);
        }
        return repeatMode == Player.REPEAT_MODE_ALL ? getFirstWindowIndex(shuffleModeEnabled) : C.INDEX_UNSET;
    }

    @Override
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int child = childIndexOfWindow(windowIndex);
        int first = firstWindowIndices[child];
        int previousInChild = timelines[child].getPreviousWindowIndex(windowIndex - first,
                repeatMode == Player.REPEAT_MODE_ALL ? Player.REPEAT_MODE_OFF : repeatMode, shuffleModeEnabled);
        if (previousInChild != C.INDEX_UNSET) return first + previousInChild;
        int previousChild = previousNonEmptyChild(child, shuffleModeEnabled);
        if (previousChild != C.INDEX_UNSET) {
            return firstWindowIndices[previousChild] + timelines[previousChild].getLastWindowIndex(shuffleModeEnabled);
        }
        return repeatMode == Player.REPEAT_MODE_ALL ? getLastWindowIndex(shuffleModeEnabled) : C.INDEX_UNSET;
    }

    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (windowCount == 0) return C.INDEX_UNSET;
        int child = shuffleModeEnabled ? shuffleOrder.getFirstIndex() : 0;
        while (timelines[child].isEmpty()) {
            child = nextChild(child, shuffleModeEnabled);
        }
        return firstWindowIndices[child] + timelines[child].getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (windowCount == 0) return C.INDEX_UNSET;
        int child = shuffleModeEnabled ? shuffleOrder.getLastIndex() : timelines.length - 1;
        while (timelines[child].isEmpty()) {
            child = previousChild(child, shuffleModeEnabled);
        }
        return firstWindowIndices[child] + timelines[child].getLastWindowIndex(shuffleModeEnabled);
    }

    private int childIndexOfWindow(int windowIndex) {
        if (windowIndex < 0 || windowIndex >= windowCount) throw new IndexOutOfBoundsException("window " + windowIndex);
        int child = 0;
        for (int i = 0; i < timelines.length; i++) {
            if (firstWindowIndices[i] <= windowIndex && !timelines[i].isEmpty()) child = i;
        }
        return child;
    }

    private int nextChild(int child, boolean shuffle) {
        return shuffle ? shuffleOrder.getNextIndex(child) : (child < timelines.length - 1 ? child + 1 : C.INDEX_UNSET);
    }

    private int previousChild(int child, boolean shuffle) {
        return shuffle ? shuffleOrder.getPreviousIndex(child) : (child > 0 ? child - 1 : C.INDEX_UNSET);
    }

    private int nextNonEmptyChild(int child, boolean shuffle) {
        int next = nextChild(child, shuffle);
        while (next != C.INDEX_UNSET && timelines[next].isEmpty()) next = nextChild(next, shuffle);
        return next;
    }

    private int previousNonEmptyChild(int child, boolean shuffle) {
        int previous = previousChild(child, shuffle);
        while (previous != C.INDEX_UNSET && timelines[previous].isEmpty()) previous = previousChild(previous, shuffle);
        return previous;
    }
}
