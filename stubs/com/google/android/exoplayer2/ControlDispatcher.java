// Stand-in for ExoPlayer (not served here): ControlDispatcher, through which the UI, the notification and the
// media session send their commands to a player.
package com.google.android.exoplayer2;

public interface ControlDispatcher {
    boolean dispatchPrepare(Player player);

    boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);

    boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);

    boolean dispatchPrevious(Player player);

    boolean dispatchNext(Player player);

    boolean dispatchRewind(Player player);

    boolean dispatchFastForward(Player player);

    boolean dispatchSetRepeatMode(Player player, int repeatMode);

    boolean dispatchSetShuffleModeEnabled(Player player, boolean shuffleModeEnabled);

    boolean dispatchStop(Player player, boolean reset);

    boolean dispatchSetPlaybackParameters(Player player, PlaybackParameters playbackParameters);

    boolean isRewindEnabled();

    boolean isFastForwardEnabled();
}
