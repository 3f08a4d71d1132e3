// Stand-in for ExoPlayer (not served here): CastPlayer, a Player whose playback happens on the Cast device of the
// current CastSession (here the local stand-in device) through its RemoteMediaClient. Its state, queue (as a
// timeline whose window uids are the Cast item ids) and position follow the device's MediaStatus.
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class CastPlayer extends BasePlayer {
    private static final long PROGRESS_REPORT_PERIOD_MS = 1000;

    private interface ListenerInvocation {
        void invokeListener(EventListener listener);
    }

    private final CastContext castContext;
    private final MediaItemConverter mediaItemConverter;
    private final Timeline.Period period = new Timeline.Period();
    private final StatusListener statusListener = new StatusListener();
    private final SeekResultCallback seekResultCallback = new SeekResultCallback();
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<Runnable> notificationsBatch = new ArrayDeque<>();

    @Nullable private RemoteMediaClient remoteMediaClient;
    @Nullable private SessionAvailabilityListener sessionAvailabilityListener;
    private CastTimeline currentTimeline = CastTimeline.EMPTY_CAST_TIMELINE;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private int currentWindowIndex;
    private long lastReportedPositionMs;
    private int pendingSeekCount;
    private int pendingSeekWindowIndex = C.INDEX_UNSET;
    private long pendingSeekPositionMs = C.TIME_UNSET;
    private boolean notifying;

    public CastPlayer(CastContext castContext) {
        this(castContext, new DefaultMediaItemConverter());
    }

    public CastPlayer(CastContext castContext, MediaItemConverter mediaItemConverter) {
        this.castContext = castContext;
        this.mediaItemConverter = mediaItemConverter;
        SessionManager sessionManager = castContext.getSessionManager();
        sessionManager.addSessionManagerListener(statusListener, CastSession.class);
        CastSession session = sessionManager.getCurrentCastSession();
        setRemoteMediaClient(session != null ? session.getRemoteMediaClient() : null);
        updateInternalStateAndNotifyIfChanged();
    }

    // Media queue manipulation.

    @Nullable
    public PendingResult<RemoteMediaClient.MediaChannelResult> loadItem(MediaQueueItem item, long positionMs) {
        return loadItems(new MediaQueueItem[] {item}, 0, positionMs, REPEAT_MODE_OFF);
    }

    @Nullable
    public PendingResult<RemoteMediaClient.MediaChannelResult> loadItems(MediaQueueItem[] items, int startIndex,
                                                                          long positionMs, int repeatMode) {
        if (remoteMediaClient == null) return null;
        positionMs = positionMs != C.TIME_UNSET ? positionMs : 0;
        return remoteMediaClient.queueLoad(items, Math.min(startIndex, items.length - 1), getCastRepeatMode(repeatMode),
                positionMs, null);
    }

    @Nullable
    public PendingResult<RemoteMediaClient.MediaChannelResult> addItems(MediaQueueItem... items) {
        return addItems(MediaQueueItem.INVALID_ITEM_ID, items);
    }

    @Nullable
    public PendingResult<RemoteMediaClient.MediaChannelResult> addItems(int periodId, MediaQueueItem... items) {
        if (periodId != MediaQueueItem.INVALID_ITEM_ID && currentTimeline.getIndexOfPeriod(periodId) == C.INDEX_UNSET) {
            throw new IllegalArgumentException("Unknown period " + periodId);
        }
        if (getMediaStatus() == null) return null;
        return remoteMediaClient.queueInsertItems(items, periodId, null);
    }

    @Nullable
    public PendingResult<RemoteMediaClient.MediaChannelResult> removeItem(int periodId) {
        if (getMediaStatus() == null || currentTimeline.getIndexOfPeriod(periodId) == C.INDEX_UNSET) return null;
        return remoteMediaClient.queueRemoveItem(periodId, null);
    }

    @Nullable
    public PendingResult<RemoteMediaClient.MediaChannelResult> moveItem(int periodId, int newIndex) {
        if (newIndex < 0 || newIndex >= currentTimeline.getPeriodCount()) throw new IllegalArgumentException();
        if (getMediaStatus() == null || currentTimeline.getIndexOfPeriod(periodId) == C.INDEX_UNSET) return null;
        return remoteMediaClient.queueMoveItemToNewIndex(periodId, newIndex, null);
    }

    @Nullable
    public MediaQueueItem getItem(int periodId) {
        MediaStatus mediaStatus = getMediaStatus();
        return mediaStatus != null && currentTimeline.getIndexOfPeriod(periodId) != C.INDEX_UNSET
                ? mediaStatus.getItemById(periodId) : null;
    }

    // CastSession methods.

    public boolean isCastSessionAvailable() {
        return remoteMediaClient != null;
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    // Player implementation.

    @Override
    public Looper getApplicationLooper() {
        return Looper.getMainLooper();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItems(List<MediaItem> mediaItems, boolean resetPosition) {
        int windowIndex = resetPosition ? 0 : getCurrentWindowIndex();
        long startPositionMs = resetPosition ? C.TIME_UNSET : getContentPosition();
        setMediaItems(mediaItems, windowIndex, startPositionMs);
    }

    @Override
    public void setMediaItems(List<MediaItem> mediaItems, int startWindowIndex, long startPositionMs) {
        loadItems(toMediaQueueItems(mediaItems), startWindowIndex, startPositionMs, repeatMode);
    }

    @Override
    public void addMediaItems(int index, List<MediaItem> mediaItems) {
        int uid = MediaQueueItem.INVALID_ITEM_ID;
        if (index < currentTimeline.getWindowCount()) {
            uid = (int) currentTimeline.getWindow(index, window).uid;
        }
        addItems(uid, toMediaQueueItems(mediaItems));
    }

    @Override
    public void moveMediaItems(int fromIndex, int toIndex, int newIndex) {
        if (fromIndex < 0 || fromIndex > toIndex || toIndex > currentTimeline.getWindowCount() || newIndex < 0
                || newIndex >= currentTimeline.getWindowCount()) {
            throw new IllegalArgumentException();
        }
        newIndex = Math.min(newIndex, currentTimeline.getWindowCount() - (toIndex - fromIndex));
        if (fromIndex == toIndex || fromIndex == newIndex || remoteMediaClient == null) return;
        int[] uids = new int[toIndex - fromIndex];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = (int) currentTimeline.getWindow(i + fromIndex, window).uid;
        }
        int insertBeforeIndex = fromIndex < newIndex ? newIndex + uids.length : newIndex;
        int insertBeforeItemId = insertBeforeIndex < currentTimeline.getWindowCount()
                ? (int) currentTimeline.getWindow(insertBeforeIndex, window).uid : MediaQueueItem.INVALID_ITEM_ID;
        remoteMediaClient.queueReorderItems(uids, insertBeforeItemId, null);
    }

    @Override
    public void removeMediaItems(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex < fromIndex) throw new IllegalArgumentException();
        toIndex = Math.min(toIndex, currentTimeline.getWindowCount());
        if (fromIndex == toIndex || remoteMediaClient == null) return;
        int[] uids = new int[toIndex - fromIndex];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = (int) currentTimeline.getWindow(i + fromIndex, window).uid;
        }
        remoteMediaClient.queueRemoveItems(uids, null);
    }

    @Override
    public void prepare() {
        // The device prepares what it is given.
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public int getPlaybackSuppressionReason() {
        return PLAYBACK_SUPPRESSION_REASON_NONE;
    }

    @Override
    @Nullable
    public ExoPlaybackException getPlayerError() {
        return null;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (remoteMediaClient == null) return;
        setPlayerStateAndNotifyIfChanged(playWhenReady, playbackState);
        flushNotifications();
        PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult =
                playWhenReady ? remoteMediaClient.play() : remoteMediaClient.pause();
        // Any result applies the device's current state, even if a later play or pause call is
        // still pending, whereas ExoPlayer's CastPlayer ignores results and status updates that
        // predate the newest local request.
        pendingResult.setResultCallback(result -> {
            if (remoteMediaClient != null) {
                updatePlayerStateAndNotifyIfChanged();
                flushNotifications();
            }
        });
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        MediaStatus mediaStatus = getMediaStatus();
        positionMs = positionMs != C.TIME_UNSET ? positionMs : 0;
        if (mediaStatus != null) {
            if (getCurrentWindowIndex() != windowIndex) {
                remoteMediaClient.queueJumpToItem((int) currentTimeline.getPeriod(windowIndex, period).uid, positionMs, null)
                        .setResultCallback(seekResultCallback);
            } else {
                remoteMediaClient.seek(positionMs).setResultCallback(seekResultCallback);
            }
            pendingSeekCount++;
            pendingSeekWindowIndex = windowIndex;
            pendingSeekPositionMs = positionMs;
            notificationsBatch.add(notification(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK)));
        } else if (pendingSeekCount == 0) {
            notificationsBatch.add(notification(EventListener::onSeekProcessed));
        }
        flushNotifications();
    }

    @Override
    public void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters) {
        // Playback speed is not changed through this player on the Cast device.
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return PlaybackParameters.DEFAULT;
    }

    @Override
    public void stop(boolean reset) {
        playbackState = STATE_IDLE;
        if (remoteMediaClient != null) {
            remoteMediaClient.stop();
        }
    }

    @Override
    public void release() {
        SessionManager sessionManager = castContext.getSessionManager();
        sessionManager.removeSessionManagerListener(statusListener, CastSession.class);
        sessionManager.endCurrentSession(false);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (remoteMediaClient == null) return;
        setRepeatModeAndNotifyIfChanged(repeatMode);
        flushNotifications();
        remoteMediaClient.queueSetRepeatMode(getCastRepeatMode(repeatMode), null).setResultCallback(result -> {
            if (remoteMediaClient != null) {
                updateRepeatModeAndNotifyIfChanged();
                flushNotifications();
            }
        });
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        // Shuffle is not supported on the Cast queue through this player.
    }

    @Override
    public boolean getShuffleModeEnabled() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return currentTimeline;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return getCurrentWindowIndex();
    }

    @Override
    public int getCurrentWindowIndex() {
        return pendingSeekWindowIndex != C.INDEX_UNSET ? pendingSeekWindowIndex : currentWindowIndex;
    }

    @Override
    public long getDuration() {
        return getContentDuration();
    }

    @Override
    public long getCurrentPosition() {
        return pendingSeekPositionMs != C.TIME_UNSET ? pendingSeekPositionMs
                : remoteMediaClient != null ? remoteMediaClient.getApproximateStreamPosition() : lastReportedPositionMs;
    }

    @Override
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    @Override
    public long getTotalBufferedDuration() {
        long bufferedPosition = getBufferedPosition();
        long currentPosition = getCurrentPosition();
        return bufferedPosition == C.TIME_UNSET || currentPosition == C.TIME_UNSET ? 0 : bufferedPosition - currentPosition;
    }

    @Override
    public boolean isPlayingAd() {
        return false;
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    // Internal methods.

    private void updateInternalStateAndNotifyIfChanged() {
        if (remoteMediaClient == null) return;
        int oldWindowIndex = currentWindowIndex;
        Object oldPeriodUid = !currentTimeline.isEmpty() ? currentTimeline.getPeriod(oldWindowIndex, period, true).uid : null;
        updatePlayerStateAndNotifyIfChanged();
        updateRepeatModeAndNotifyIfChanged();
        updateTimelineAndNotifyIfChanged();
        int windowIndex = C.INDEX_UNSET;
        MediaQueueItem currentItem = remoteMediaClient.getCurrentItem();
        if (currentItem != null) windowIndex = currentTimeline.getIndexOfPeriod(currentItem.getItemId());
        if (windowIndex == C.INDEX_UNSET) windowIndex = 0;
        currentWindowIndex = windowIndex;
        Object currentPeriodUid = !currentTimeline.isEmpty() ? currentTimeline.getPeriod(windowIndex, period, true).uid : null;
        if (currentPeriodUid != null && !currentPeriodUid.equals(oldPeriodUid) && pendingSeekCount == 0) {
            notificationsBatch.add(notification(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION)));
            MediaItem item = currentTimeline.getWindow(windowIndex, window).mediaItem;
            notificationsBatch.add(notification(listener -> listener.onMediaItemTransition(item, MEDIA_ITEM_TRANSITION_REASON_AUTO)));
        }
        flushNotifications();
    }

    private void updatePlayerStateAndNotifyIfChanged() {
        if (remoteMediaClient == null) return;
        boolean newPlayWhenReady = !remoteMediaClient.isPaused();
        setPlayerStateAndNotifyIfChanged(newPlayWhenReady, fetchPlaybackState(remoteMediaClient));
    }

    private void updateRepeatModeAndNotifyIfChanged() {
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus != null) setRepeatModeAndNotifyIfChanged(fetchRepeatMode(mediaStatus));
    }

    private void updateTimelineAndNotifyIfChanged() {
        MediaStatus mediaStatus = getMediaStatus();
        CastTimeline timeline = mediaStatus == null ? CastTimeline.EMPTY_CAST_TIMELINE : buildTimeline(mediaStatus);
        if (!timeline.sameAs(currentTimeline)) {
            currentTimeline = timeline;
            notificationsBatch.add(notification(listener -> listener.onTimelineChanged(timeline, TIMELINE_CHANGE_REASON_SOURCE_UPDATE)));
        }
    }

    private CastTimeline buildTimeline(MediaStatus mediaStatus) {
        List<MediaQueueItem> items = mediaStatus.getQueueItems();
        int[] ids = new int[items.size()];
        long[] durationsUs = new long[items.size()];
        boolean[] isLive = new boolean[items.size()];
        MediaItem[] mediaItems = new MediaItem[items.size()];
        for (int i = 0; i < items.size(); i++) {
            MediaQueueItem item = items.get(i);
            MediaInfo info = item.getMedia();
            ids[i] = item.getItemId();
            long durationMs = info.getStreamDuration();
            durationsUs[i] = durationMs == MediaInfo.UNKNOWN_DURATION || durationMs < 0 ? C.TIME_UNSET : C.msToUs(durationMs);
            isLive[i] = info.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
            mediaItems[i] = mediaItemConverter.toMediaItem(item);
        }
        return new CastTimeline(ids, durationsUs, isLive, mediaItems);
    }

    private void setRepeatModeAndNotifyIfChanged(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            notificationsBatch.add(notification(listener -> listener.onRepeatModeChanged(repeatMode)));
        }
    }

    private void setPlayerStateAndNotifyIfChanged(boolean playWhenReady, int playbackState) {
        boolean wasPlaying = this.playbackState == STATE_READY && this.playWhenReady;
        boolean playWhenReadyChanged = this.playWhenReady != playWhenReady;
        boolean playbackStateChanged = this.playbackState != playbackState;
        if (playWhenReadyChanged || playbackStateChanged) {
            this.playbackState = playbackState;
            this.playWhenReady = playWhenReady;
            notificationsBatch.add(notification(listener -> listener.onPlayerStateChanged(playWhenReady, playbackState)));
            if (playbackStateChanged) {
                notificationsBatch.add(notification(listener -> listener.onPlaybackStateChanged(playbackState)));
            }
            if (playWhenReadyChanged) {
                // The remote reason is reported even when the change comes from setPlayWhenReady,
                // whereas ExoPlayer's CastPlayer reports a user request for local changes and the
                // remote reason only for updates from the device.
                notificationsBatch.add(notification(listener ->
                        listener.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_REMOTE)));
            }
            boolean isPlaying = playbackState == STATE_READY && playWhenReady;
            if (wasPlaying != isPlaying) {
                notificationsBatch.add(notification(listener -> listener.onIsPlayingChanged(isPlaying)));
            }
        }
    }

    private void setRemoteMediaClient(@Nullable RemoteMediaClient remoteMediaClient) {
        if (this.remoteMediaClient == remoteMediaClient) return;
        if (this.remoteMediaClient != null) {
            this.remoteMediaClient.unregisterCallback(statusListener);
            this.remoteMediaClient.removeProgressListener(statusListener);
        }
        this.remoteMediaClient = remoteMediaClient;
        if (remoteMediaClient != null) {
            if (sessionAvailabilityListener != null) sessionAvailabilityListener.onCastSessionAvailable();
            remoteMediaClient.registerCallback(statusListener);
            remoteMediaClient.addProgressListener(statusListener, PROGRESS_REPORT_PERIOD_MS);
            updateInternalStateAndNotifyIfChanged();
        } else {
            updateTimelineAndNotifyIfChanged();
            flushNotifications();
            if (sessionAvailabilityListener != null) sessionAvailabilityListener.onCastSessionUnavailable();
        }
    }

    @Nullable
    private MediaStatus getMediaStatus() {
        return remoteMediaClient != null ? remoteMediaClient.getMediaStatus() : null;
    }

    private static int fetchPlaybackState(RemoteMediaClient remoteMediaClient) {
        switch (remoteMediaClient.getPlayerState()) {
            case MediaStatus.PLAYER_STATE_BUFFERING:
            case MediaStatus.PLAYER_STATE_LOADING:
                return STATE_BUFFERING;
            case MediaStatus.PLAYER_STATE_PLAYING:
            case MediaStatus.PLAYER_STATE_PAUSED:
                return STATE_READY;
            default:
                return STATE_IDLE;
        }
    }

    private static int fetchRepeatMode(MediaStatus mediaStatus) {
        switch (mediaStatus.getQueueRepeatMode()) {
            case MediaStatus.REPEAT_MODE_REPEAT_SINGLE:
                return REPEAT_MODE_ONE;
            case MediaStatus.REPEAT_MODE_REPEAT_ALL:
            case MediaStatus.REPEAT_MODE_REPEAT_ALL_AND_SHUFFLE:
                return REPEAT_MODE_ALL;
            default:
                return REPEAT_MODE_OFF;
        }
    }

    private static int getCastRepeatMode(int repeatMode) {
        switch (repeatMode) {
            case REPEAT_MODE_ONE:
                return MediaStatus.REPEAT_MODE_REPEAT_SINGLE;
            case REPEAT_MODE_ALL:
                return MediaStatus.REPEAT_MODE_REPEAT_ALL;
            default:
                return MediaStatus.REPEAT_MODE_REPEAT_OFF;
        }
    }

    private MediaQueueItem[] toMediaQueueItems(List<MediaItem> mediaItems) {
        MediaQueueItem[] items = new MediaQueueItem[mediaItems.size()];
        for (int i = 0; i < mediaItems.size(); i++) {
            items[i] = mediaItemConverter.toMediaQueueItem(mediaItems.get(i));
        }
        return items;
    }

    private Runnable notification(ListenerInvocation invocation) {
        return () -> {
            for (EventListener listener : listeners) invocation.invokeListener(listener);
        };
    }

    private void flushNotifications() {
        if (notifying) return;
        notifying = true;
        try {
            Runnable next;
            while ((next = notificationsBatch.poll()) != null) next.run();
        } finally {
            notifying = false;
        }
    }

    private final class StatusListener extends RemoteMediaClient.Callback
            implements SessionManagerListener<CastSession>, RemoteMediaClient.ProgressListener {

        @Override
        public void onProgressUpdated(long progressMs, long unusedDurationMs) {
            lastReportedPositionMs = progressMs;
        }

        @Override
        public void onStatusUpdated() {
            updateInternalStateAndNotifyIfChanged();
        }

        @Override
        public void onMetadataUpdated() {
            // The status update that follows carries the change.
        }

        @Override
        public void onQueueStatusUpdated() {
            updateTimelineAndNotifyIfChanged();
            flushNotifications();
        }

        @Override
        public void onSessionStarted(CastSession castSession, String sessionId) {
            setRemoteMediaClient(castSession.getRemoteMediaClient());
        }

        @Override
        public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
            setRemoteMediaClient(castSession.getRemoteMediaClient());
        }

        @Override
        public void onSessionEnded(CastSession castSession, int error) {
            setRemoteMediaClient(null);
        }

        @Override
        public void onSessionSuspended(CastSession castSession, int reason) {
            setRemoteMediaClient(null);
        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int statusCode) {
            // No session to follow.
        }

        @Override
        public void onSessionStarting(CastSession castSession) {
            // The session is followed once started.
        }

        @Override
        public void onSessionStartFailed(CastSession castSession, int statusCode) {
            // No session to follow.
        }

        @Override
        public void onSessionEnding(CastSession castSession) {
            // Followed in onSessionEnded.
        }

        @Override
        public void onSessionResuming(CastSession castSession, String sessionId) {
            // The session is followed once resumed.
        }
    }

    private final class SeekResultCallback implements ResultCallback<RemoteMediaClient.MediaChannelResult> {
        @Override
        public void onResult(RemoteMediaClient.MediaChannelResult result) {
            if (--pendingSeekCount == 0) {
                pendingSeekWindowIndex = C.INDEX_UNSET;
                pendingSeekPositionMs = C.TIME_UNSET;
                notificationsBatch.add(notification(EventListener::onSeekProcessed));
                flushNotifications();
            }
        }
    }
}
