// Stand-in for ExoPlayer (not served here): the ExoPlayer interface (media sources, seek parameters).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ShuffleOrder;
import java.util.List;

public interface ExoPlayer extends Player {

    void setMediaSources(List<MediaSource> mediaSources);

    void setMediaSources(List<MediaSource> mediaSources, boolean resetPosition);

    void setMediaSources(List<MediaSource> mediaSources, int startWindowIndex, long startPositionMs);

    void setMediaSource(MediaSource mediaSource);

    void setMediaSource(MediaSource mediaSource, long startPositionMs);

    void setMediaSource(MediaSource mediaSource, boolean resetPosition);

    void addMediaSource(MediaSource mediaSource);

    void addMediaSource(int index, MediaSource mediaSource);

    void addMediaSources(List<MediaSource> mediaSources);

    void addMediaSources(int index, List<MediaSource> mediaSources);

    void setShuffleOrder(ShuffleOrder shuffleOrder);

    void setSeekParameters(SeekParameters seekParameters);

    SeekParameters getSeekParameters();

    void setPauseAtEndOfMediaItems(boolean pauseAtEndOfMediaItems);

    boolean getPauseAtEndOfMediaItems();
}
