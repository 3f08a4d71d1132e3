// Stand-in for ExoPlayer (not served here): StreamKey, naming one stream of an adaptive manifest.
package com.google.android.exoplayer2.offline;

import androidx.annotation.Nullable;

/**
 * ExoPlayer's StreamKey also implements Parcelable, but this stub implements only Comparable.
 */
public final class StreamKey implements Comparable<StreamKey> {
    public final int periodIndex;
    public final int groupIndex;
    public final int trackIndex;

    public StreamKey(int groupIndex, int trackIndex) {
        this(0, groupIndex, trackIndex);
    }

    public StreamKey(int periodIndex, int groupIndex, int trackIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    @Override
    public int compareTo(StreamKey o) {
        int result = periodIndex - o.periodIndex;
        if (result == 0) result = groupIndex - o.groupIndex;
        if (result == 0) result = trackIndex - o.trackIndex;
        return result;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof StreamKey)) return false;
        StreamKey other = (StreamKey) obj;
        return periodIndex == other.periodIndex && groupIndex == other.groupIndex && trackIndex == other.trackIndex;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * periodIndex + groupIndex) + trackIndex;
    }

    @Override
    public String toString() {
        return periodIndex + "." + groupIndex + "." + trackIndex;
    }
}
