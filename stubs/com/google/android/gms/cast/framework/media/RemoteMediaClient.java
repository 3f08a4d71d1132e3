// Stand-in for the Google Cast SDK (not served here): RemoteMediaClient of a session with the local stand-in
// device. Each request goes to the device's receiver, which keeps the queue; the request's result (a Status)
// and the status callbacks arrive on the main thread, as from a real device.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.gms.cast.LocalCastReceiver;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * No method here checks the calling thread, while the Cast SDK's request methods throw
 * IllegalStateException when called off the main thread.
 */
public class RemoteMediaClient {
    public static final int RESUME_STATE_UNCHANGED = 0;
    public static final int RESUME_STATE_PLAY = 1;
    public static final int RESUME_STATE_PAUSE = 2;
    public static final int STATUS_FAILED = LocalCastReceiver.STATUS_FAILED;

    public interface MediaChannelResult extends Result {
        @Nullable
        JSONObject getCustomData();
    }

    public abstract static class Callback {
        public void onStatusUpdated() {}

        public void onMetadataUpdated() {}

        public void onQueueStatusUpdated() {}

        public void onPreloadStatusUpdated() {}

        public void onSendingRemoteMediaRequest() {}

        public void onAdBreakStatusUpdated() {}
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    private final LocalCastReceiver receiver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<ProgressListener, Runnable> progressListeners = new HashMap<>();
    /**
     * Forwards only status, queue and metadata updates, so onPreloadStatusUpdated and
     * onAdBreakStatusUpdated are never called by this stub, unlike the Cast SDK.
     */
    private final LocalCastReceiver.Listener receiverListener = new LocalCastReceiver.Listener() {
        @Override
        public void onStatusUpdated() {
            for (Callback callback : callbacks) callback.onStatusUpdated();
        }

        @Override
        public void onQueueStatusUpdated() {
            for (Callback callback : callbacks) callback.onQueueStatusUpdated();
        }

        @Override
        public void onMetadataUpdated() {
            for (Callback callback : callbacks) callback.onMetadataUpdated();
        }
    };

    /** Made by the CastSession for its device's receiver. */
    public RemoteMediaClient(LocalCastReceiver receiver) {
        this.receiver = receiver;
        receiver.addListener(receiverListener);
    }

    /** The session ended: no more status from this device. */
    public void onSessionEnded() {
        receiver.removeListener(receiverListener);
        for (Runnable runnable : progressListeners.values()) handler.removeCallbacks(runnable);
        progressListeners.clear();
    }

    public void registerCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        if (listener == null || progressListeners.containsKey(listener)) return false;
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (receiver.hasMedia()) listener.onProgressUpdated(getApproximateStreamPosition(), getStreamDuration());
                handler.postDelayed(this, periodMs);
            }
        };
        progressListeners.put(listener, tick);
        handler.postDelayed(tick, periodMs);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        Runnable tick = progressListeners.remove(listener);
        if (tick != null) handler.removeCallbacks(tick);
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo) {
        return load(mediaInfo, true, 0);
    }

    /**
     * This overload and load(MediaInfo) skip announceRequest, so
     * Callback.onSendingRemoteMediaRequest does not fire for loads here as it does in the Cast
     * SDK.
     */
    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        MediaQueueItem item = new MediaQueueItem.Builder(mediaInfo).setAutoplay(autoplay).build();
        return result(receiver.queueLoad(new MediaQueueItem[] {item}, 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, playPosition));
    }

    /**
     * In every request here customData is ignored and never reaches the receiver, while the Cast
     * SDK sends it along with the request.
     */
    public PendingResult<MediaChannelResult> queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode,
                                                       @Nullable JSONObject customData) {
        return queueLoad(items, startIndex, repeatMode, -1, customData);
    }

    public PendingResult<MediaChannelResult> queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode,
                                                       long playPosition, @Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.queueLoad(items, startIndex, repeatMode, playPosition));
    }

    public PendingResult<MediaChannelResult> queueInsertItems(MediaQueueItem[] itemsToInsert, int insertBeforeItemId,
                                                              @Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.queueInsertItems(itemsToInsert, insertBeforeItemId));
    }

    public PendingResult<MediaChannelResult> queueAppendItem(MediaQueueItem item, @Nullable JSONObject customData) {
        return queueInsertItems(new MediaQueueItem[] {item}, MediaQueueItem.INVALID_ITEM_ID, customData);
    }

    public PendingResult<MediaChannelResult> queueRemoveItems(int[] itemIdsToRemove, @Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.queueRemoveItems(itemIdsToRemove));
    }

    public PendingResult<MediaChannelResult> queueRemoveItem(int itemId, @Nullable JSONObject customData) {
        return queueRemoveItems(new int[] {itemId}, customData);
    }

    public PendingResult<MediaChannelResult> queueReorderItems(int[] itemIdsToReorder, int insertBeforeItemId,
                                                               @Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.queueReorderItems(itemIdsToReorder, insertBeforeItemId));
    }

    public PendingResult<MediaChannelResult> queueMoveItemToNewIndex(int itemId, int newIndex, @Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.queueMoveItemToNewIndex(itemId, newIndex));
    }

    public PendingResult<MediaChannelResult> queueJumpToItem(int itemId, @Nullable JSONObject customData) {
        return queueJumpToItem(itemId, 0, customData);
    }

    public PendingResult<MediaChannelResult> queueJumpToItem(int itemId, long playPosition, @Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.queueJumpToItem(itemId, playPosition));
    }

    public PendingResult<MediaChannelResult> queueNext(@Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.queueNext());
    }

    public PendingResult<MediaChannelResult> queuePrev(@Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.queuePrev());
    }

    public PendingResult<MediaChannelResult> queueSetRepeatMode(int repeatMode, @Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.queueSetRepeatMode(repeatMode));
    }

    public PendingResult<MediaChannelResult> play() {
        return play(null);
    }

    public PendingResult<MediaChannelResult> play(@Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.play());
    }

    public PendingResult<MediaChannelResult> pause() {
        return pause(null);
    }

    public PendingResult<MediaChannelResult> pause(@Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.pause());
    }

    public PendingResult<MediaChannelResult> stop() {
        return stop(null);
    }

    public PendingResult<MediaChannelResult> stop(@Nullable JSONObject customData) {
        announceRequest();
        return result(receiver.stop());
    }

    public void togglePlayback() {
        if (isPlaying() || isBuffering()) pause();
        else play();
    }

    public PendingResult<MediaChannelResult> seek(long position) {
        return seek(position, RESUME_STATE_UNCHANGED);
    }

    public PendingResult<MediaChannelResult> seek(long position, int resumeState) {
        announceRequest();
        return result(receiver.seek(position, resumeState));
    }

    public PendingResult<MediaChannelResult> setPlaybackRate(double playbackRate) {
        announceRequest();
        return result(receiver.setPlaybackRate(playbackRate));
    }

    public PendingResult<MediaChannelResult> setStreamVolume(double volume) {
        announceRequest();
        return result(receiver.setStreamVolume(volume));
    }

    public PendingResult<MediaChannelResult> setStreamMute(boolean muteState) {
        announceRequest();
        return result(receiver.setStreamMute(muteState));
    }

    /**
     * Fires onStatusUpdated directly on the calling thread and returns success without asking the
     * receiver, whereas the Cast SDK sends a status request and reports the reply later.
     */
    public PendingResult<MediaChannelResult> requestStatus() {
        receiverListener.onStatusUpdated();
        return result(LocalCastReceiver.STATUS_SUCCESS);
    }

    @Nullable
    public MediaStatus getMediaStatus() {
        return receiver.getStatus();
    }

    @Nullable
    public MediaInfo getMediaInfo() {
        return receiver.getStatus().getMediaInfo();
    }

    @Nullable
    public MediaQueueItem getCurrentItem() {
        MediaStatus status = receiver.getStatus();
        return status.getItemById(status.getCurrentItemId());
    }

    public long getApproximateStreamPosition() {
        return receiver.currentPosition();
    }

    public long getStreamDuration() {
        return receiver.currentDuration();
    }

    public int getPlayerState() {
        return receiver.getStatus().getPlayerState();
    }

    public int getIdleReason() {
        return receiver.getStatus().getIdleReason();
    }

    public boolean isPlaying() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isBuffering() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    public boolean hasMediaSession() {
        return receiver.hasMedia();
    }

    public boolean isLiveStream() {
        MediaInfo info = getMediaInfo();
        return info != null && info.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    private void announceRequest() {
        for (Callback callback : callbacks) callback.onSendingRemoteMediaRequest();
    }

    /**
     * The returned PendingResult is already complete, while the Cast SDK completes it only when
     * the receiver answers the request.
     */
    private PendingResult<MediaChannelResult> result(int statusCode) {
        Status status = statusCode == LocalCastReceiver.STATUS_SUCCESS ? Status.RESULT_SUCCESS
                : new Status(statusCode, receiver.getLastError());
        return PendingResults.immediatePendingResult(new ChannelResult(status));
    }

    private static final class ChannelResult implements MediaChannelResult {
        private final Status status;

        ChannelResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        @Nullable
        public JSONObject getCustomData() {
            // Always null here, while the Cast SDK returns any custom data the receiver sends
            // back.
            return null;
        }
    }
}
