// Stand-in for ExoPlayer (not served here): BasePlayer, the shared part of the Player implementations
// (SimpleExoPlayer and CastPlayer stand-ins).
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.List;

public abstract class BasePlayer implements Player {

    protected final Timeline.Window window = new Timeline.Window();

    @Override
    public final void setMediaItems(List<MediaItem> mediaItems) {
        setMediaItems(mediaItems, true);
    }

    @Override
    public final void setMediaItem(MediaItem mediaItem) {
        setMediaItems(Collections.singletonList(mediaItem));
    }

    @Override
    public final void setMediaItem(MediaItem mediaItem, long startPositionMs) {
        setMediaItems(Collections.singletonList(mediaItem), 0, startPositionMs);
    }

    @Override
    public final void addMediaItem(MediaItem mediaItem) {
        addMediaItems(Collections.singletonList(mediaItem));
    }

    @Override
    public final void addMediaItem(int index, MediaItem mediaItem) {
        addMediaItems(index, Collections.singletonList(mediaItem));
    }

    @Override
    public final void addMediaItems(List<MediaItem> mediaItems) {
        addMediaItems(Integer.MAX_VALUE, mediaItems);
    }

    @Override
    public final void moveMediaItem(int currentIndex, int newIndex) {
        if (currentIndex != newIndex) {
            moveMediaItems(currentIndex, currentIndex + 1, newIndex);
        }
    }

    @Override
    public final void removeMediaItem(int index) {
        removeMediaItems(index, index + 1);
    }

    @Override
    public final void clearMediaItems() {
        removeMediaItems(0, Integer.MAX_VALUE);
    }

    @Override
    public final boolean isPlaying() {
        return getPlaybackState() == Player.STATE_READY && getPlayWhenReady()
                && getPlaybackSuppressionReason() == PLAYBACK_SUPPRESSION_REASON_NONE;
    }

    @Override
    public final void play() {
        setPlayWhenReady(true);
    }

    @Override
    public final void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public final void seekToDefaultPosition() {
        seekToDefaultPosition(getCurrentWindowIndex());
    }

    @Override
    public final void seekToDefaultPosition(int windowIndex) {
        seekTo(windowIndex, C.TIME_UNSET);
    }

    @Override
    public final void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    @Override
    public final boolean hasPrevious() {
        return getPreviousWindowIndex() != C.INDEX_UNSET;
    }

    @Override
    public final void previous() {
        int previousWindowIndex = getPreviousWindowIndex();
        if (previousWindowIndex != C.INDEX_UNSET) {
            seekToDefaultPosition(previousWindowIndex);
        }
    }

    @Override
    public final boolean hasNext() {
        return getNextWindowIndex() != C.INDEX_UNSET;
    }

    @Override
    public final void next() {
        int nextWindowIndex = getNextWindowIndex();
        if (nextWindowIndex != C.INDEX_UNSET) {
            seekToDefaultPosition(nextWindowIndex);
        }
    }

    @Override
    public final void stop() {
        stop(false);
    }

    @Override
    public final int getNextWindowIndex() {
        Timeline timeline = getCurrentTimeline();
        return timeline.isEmpty() ? C.INDEX_UNSET
                : timeline.getNextWindowIndex(getCurrentWindowIndex(), repeatModeForNavigation(), getShuffleModeEnabled());
    }

    @Override
    public final int getPreviousWindowIndex() {
        Timeline timeline = getCurrentTimeline();
        return timeline.isEmpty() ? C.INDEX_UNSET
                : timeline.getPreviousWindowIndex(getCurrentWindowIndex(), repeatModeForNavigation(), getShuffleModeEnabled());
    }

    @Override
    @Nullable
    public final MediaItem getCurrentMediaItem() {
        Timeline timeline = getCurrentTimeline();
        return timeline.isEmpty() ? null : timeline.getWindow(getCurrentWindowIndex(), window).mediaItem;
    }

    @Override
    public final int getMediaItemCount() {
        return getCurrentTimeline().getWindowCount();
    }

    @Override
    public final MediaItem getMediaItemAt(int index) {
        return getCurrentTimeline().getWindow(index, window).mediaItem;
    }

    @Override
    public final int getBufferedPercentage() {
        long position = getBufferedPosition();
        long duration = getDuration();
        return position == C.TIME_UNSET || duration == C.TIME_UNSET ? 0
                : duration == 0 ? 100 : (int) Math.max(0, Math.min(100, (position * 100) / duration));
    }

    @Override
    public final boolean isCurrentWindowDynamic() {
        Timeline timeline = getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(getCurrentWindowIndex(), window).isDynamic;
    }

    @Override
    public final boolean isCurrentWindowLive() {
        Timeline timeline = getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(getCurrentWindowIndex(), window).isLive;
    }

    @Override
    public final boolean isCurrentWindowSeekable() {
        Timeline timeline = getCurrentTimeline();
        return !timeline.isEmpty() && timeline.getWindow(getCurrentWindowIndex(), window).isSeekable;
    }

    @Override
    public final long getContentDuration() {
        Timeline timeline = getCurrentTimeline();
        return timeline.isEmpty() ? C.TIME_UNSET : timeline.getWindow(getCurrentWindowIndex(), window).getDurationMs();
    }

    private int repeatModeForNavigation() {
        int repeatMode = getRepeatMode();
        return repeatMode == REPEAT_MODE_ONE ? REPEAT_MODE_OFF : repeatMode;
    }
}
