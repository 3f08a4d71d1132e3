// Stand-in for ExoPlayer (not served here): a selection of tracks of one track group.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    int length();

    int getIndexInTrackGroup(int index);
}
