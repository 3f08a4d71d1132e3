// Stand-in for ExoPlayer (not served here): TimelineQueueNavigator, publishing a window of the player's
// timeline around the current item as the session queue (descriptions from getMediaDescription) and handling
// the session's skip commands.
package com.google.android.exoplayer2.ext.mediasession;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

public abstract class TimelineQueueNavigator implements MediaSessionConnector.QueueNavigator {
    public static final int DEFAULT_MAX_QUEUE_SIZE = 10;

    private final MediaSessionCompat mediaSession;
    private final Timeline.Window window = new Timeline.Window();
    private final int maxQueueSize;
    private long activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;

    public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
        this(mediaSession, DEFAULT_MAX_QUEUE_SIZE);
    }

    public TimelineQueueNavigator(MediaSessionCompat mediaSession, int maxQueueSize) {
        if (maxQueueSize <= 0) throw new IllegalArgumentException();
        this.mediaSession = mediaSession;
        this.maxQueueSize = maxQueueSize;
    }

    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);

    @Override
    public long getSupportedQueueNavigatorActions(Player player) {
        boolean enableSkipTo = false;
        boolean enablePrevious = false;
        boolean enableNext = false;
        Timeline timeline = player.getCurrentTimeline();
        if (!timeline.isEmpty() && !player.isPlayingAd()) {
            timeline.getWindow(player.getCurrentWindowIndex(), window);
            enableSkipTo = timeline.getWindowCount() > 1;
            enablePrevious = window.isSeekable || !window.isDynamic || player.hasPrevious();
            enableNext = window.isDynamic || player.hasNext();
        }
        long actions = 0;
        if (enableSkipTo) actions |= PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        if (enablePrevious) actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        if (enableNext) actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        return actions;
    }

    @Override
    public final void onTimelineChanged(Player player) {
        publishFloatingQueueWindow(player);
    }

    @Override
    public final void onCurrentWindowIndexChanged(Player player) {
        if (activeQueueItemId == MediaSessionCompat.QueueItem.UNKNOWN_ID
                || player.getCurrentTimeline().getWindowCount() > maxQueueSize) {
            publishFloatingQueueWindow(player);
        } else if (!player.getCurrentTimeline().isEmpty()) {
            activeQueueItemId = player.getCurrentWindowIndex();
        }
    }

    @Override
    public final long getActiveQueueItemId(@Nullable Player player) {
        return activeQueueItemId;
    }

    @Override
    public void onSkipToPrevious(Player player, ControlDispatcher controlDispatcher) {
        controlDispatcher.dispatchPrevious(player);
    }

    @Override
    public void onSkipToQueueItem(Player player, ControlDispatcher controlDispatcher, long id) {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty() || player.isPlayingAd()) return;
        int windowIndex = (int) id;
        if (0 <= windowIndex && windowIndex < timeline.getWindowCount()) {
            controlDispatcher.dispatchSeekTo(player, windowIndex, C.TIME_UNSET);
        }
    }

    @Override
    public void onSkipToNext(Player player, ControlDispatcher controlDispatcher) {
        controlDispatcher.dispatchNext(player);
    }

    @Override
    public boolean onCommand(Player player, ControlDispatcher controlDispatcher, String command,
                             @Nullable Bundle extras, @Nullable ResultReceiver cb) {
        return false;
    }

    private void publishFloatingQueueWindow(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            mediaSession.setQueue(Collections.emptyList());
            activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;
            return;
        }
        ArrayDeque<MediaSessionCompat.QueueItem> queue = new ArrayDeque<>();
        int queueSize = Math.min(maxQueueSize, timeline.getWindowCount());
        int currentWindowIndex = player.getCurrentWindowIndex();
        queue.add(new MediaSessionCompat.QueueItem(getMediaDescription(player, currentWindowIndex), currentWindowIndex));
        boolean shuffleModeEnabled = player.getShuffleModeEnabled();
        int firstWindowIndex = currentWindowIndex;
        int lastWindowIndex = currentWindowIndex;
        while ((firstWindowIndex != C.INDEX_UNSET || lastWindowIndex != C.INDEX_UNSET) && queue.size() < queueSize) {
            if (lastWindowIndex != C.INDEX_UNSET) {
                lastWindowIndex = timeline.getNextWindowIndex(lastWindowIndex, Player.REPEAT_MODE_OFF, shuffleModeEnabled);
                if (lastWindowIndex != C.INDEX_UNSET) {
                    queue.add(new MediaSessionCompat.QueueItem(getMediaDescription(player, lastWindowIndex), lastWindowIndex));
                }
            }
            if (firstWindowIndex != C.INDEX_UNSET && queue.size() < queueSize) {
                firstWindowIndex = timeline.getPreviousWindowIndex(firstWindowIndex, Player.REPEAT_MODE_OFF, shuffleModeEnabled);
                if (firstWindowIndex != C.INDEX_UNSET) {
                    queue.addFirst(new MediaSessionCompat.QueueItem(getMediaDescription(player, firstWindowIndex), firstWindowIndex));
                }
            }
        }
        mediaSession.setQueue(new ArrayList<>(queue));
        activeQueueItemId = currentWindowIndex;
    }
}
