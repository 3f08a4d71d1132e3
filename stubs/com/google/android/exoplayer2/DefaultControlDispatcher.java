// Stand-in for ExoPlayer (not served here): DefaultControlDispatcher (previous restarts the item after 3 s).
package com.google.android.exoplayer2;

public class DefaultControlDispatcher implements ControlDispatcher {
    public static final int DEFAULT_FAST_FORWARD_MS = 15000;
    public static final int DEFAULT_REWIND_MS = 5000;
    private static final int MAX_POSITION_FOR_SEEK_TO_PREVIOUS = 3000;

    private final Timeline.Window window = new Timeline.Window();
    private long rewindIncrementMs;
    private long fastForwardIncrementMs;

    public DefaultControlDispatcher() {
        this(DEFAULT_FAST_FORWARD_MS, DEFAULT_REWIND_MS);
    }

    public DefaultControlDispatcher(long fastForwardIncrementMs, long rewindIncrementMs) {
        this.fastForwardIncrementMs = fastForwardIncrementMs;
        this.rewindIncrementMs = rewindIncrementMs;
    }

    @Override
    public boolean dispatchPrepare(Player player) {
        player.prepare();
        return true;
    }

    @Override
    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        return true;
    }

    @Override
    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }

    @Override
    public boolean dispatchPrevious(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty() || player.isPlayingAd()) {
            return true;
        }
        int windowIndex = player.getCurrentWindowIndex();
        timeline.getWindow(windowIndex, window);
        int previousWindowIndex = player.getPreviousWindowIndex();
        if (previousWindowIndex != C.INDEX_UNSET
                && (player.getCurrentPosition() <= MAX_POSITION_FOR_SEEK_TO_PREVIOUS || (window.isDynamic && !window.isSeekable))) {
            player.seekTo(previousWindowIndex, C.TIME_UNSET);
        } else {
            player.seekTo(windowIndex, 0);
        }
        return true;
    }

    @Override
    public boolean dispatchNext(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty() || player.isPlayingAd()) {
            return true;
        }
        int windowIndex = player.getCurrentWindowIndex();
        timeline.getWindow(windowIndex, window);
        int nextWindowIndex = player.getNextWindowIndex();
        if (nextWindowIndex != C.INDEX_UNSET) {
            player.seekTo(nextWindowIndex, C.TIME_UNSET);
        } else if (window.isLive && window.isDynamic) {
            player.seekTo(windowIndex, C.TIME_UNSET);
        }
        return true;
    }

    @Override
    public boolean dispatchRewind(Player player) {
        if (isRewindEnabled() && player.isCurrentWindowSeekable()) {
            seekToOffset(player, -rewindIncrementMs);
        }
        return true;
    }

    @Override
    public boolean dispatchFastForward(Player player) {
        if (isFastForwardEnabled() && player.isCurrentWindowSeekable()) {
            seekToOffset(player, fastForwardIncrementMs);
        }
        return true;
    }

    @Override
    public boolean dispatchSetRepeatMode(Player player, int repeatMode) {
        player.setRepeatMode(repeatMode);
        return true;
    }

    @Override
    public boolean dispatchSetShuffleModeEnabled(Player player, boolean shuffleModeEnabled) {
        player.setShuffleModeEnabled(shuffleModeEnabled);
        return true;
    }

    @Override
    public boolean dispatchStop(Player player, boolean reset) {
        player.stop(reset);
        return true;
    }

    @Override
    public boolean dispatchSetPlaybackParameters(Player player, PlaybackParameters playbackParameters) {
        player.setPlaybackParameters(playbackParameters);
        return true;
    }

    @Override
    public boolean isRewindEnabled() {
        return rewindIncrementMs > 0;
    }

    @Override
    public boolean isFastForwardEnabled() {
        return fastForwardIncrementMs > 0;
    }

    public long getRewindIncrementMs() {
        return rewindIncrementMs;
    }

    public long getFastForwardIncrementMs() {
        return fastForwardIncrementMs;
    }

    private static void seekToOffset(Player player, long offsetMs) {
        long positionMs = player.getCurrentPosition() + offsetMs;
        long durationMs = player.getDuration();
        if (durationMs != C.TIME_UNSET) {
            positionMs = Math.min(positionMs, durationMs);
        }
        positionMs = Math.max(positionMs, 0);
        player.seekTo(player.getCurrentWindowIndex(), positionMs);
    }
}
