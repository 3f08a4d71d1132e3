// Stand-in for the Google Cast SDK (not served here): the receiver application of the local stand-in Cast
// device. There is no real device: it keeps the queue the sender loads (giving each item an id), the current
// item and the player state, advances the stream position with the clock (SystemClock.uptimeMillis) while
// playing and moves to the next item at the end of an item whose MediaInfo has a duration, as the queue repeat
// mode says. Like a real receiver it refuses a load or insert message larger than 64 KiB.
package com.google.android.gms.cast;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import com.google.android.gms.common.images.WebImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Simulates the receiver side of a Cast session in memory. Queue and playback calls act at once
 * and return a status code, keeping any error message in lastError, and listeners hear of the
 * change on a later main-looper turn through the shared Handler. Unlike a real receiver, it
 * fetches no media, so buffering ends on the next main-looper turn. Time alone drives playback:
 * the uptime clock advances the position, and a timer posted on the same Handler ends each item.
 */
public final class LocalCastReceiver {

    /** Told on the main thread after each change of the receiver's state. */
    public interface Listener {
        void onStatusUpdated();

        void onQueueStatusUpdated();

        void onMetadataUpdated();
    }

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_INVALID_REQUEST = 2001;
    public static final int STATUS_FAILED = 2100;
    public static final int MAX_MESSAGE_SIZE = 64 * 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<MediaQueueItem> queue = new ArrayList<>();
    private final Random random = new Random();
    private final Runnable endOfItem = this::onEndOfItem;
    private final Runnable startPlaying = this::onBuffered;
    private int nextItemId = 1;
    private int currentItemId = MediaQueueItem.INVALID_ITEM_ID;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private int repeatMode = MediaStatus.REPEAT_MODE_REPEAT_OFF;
    private boolean playWhenBuffered;
    private long positionMs;
    private long positionTimeMs;
    private double playbackRate = 1;
    private double volume = 1;
    private boolean mute;
    @Nullable private String lastError;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Nullable
    public String getLastError() {
        return lastError;
    }

    public MediaStatus getStatus() {
        return new MediaStatus(playerState, idleReason, currentItemId, queue, repeatMode, currentPosition(),
                playbackRate, volume, mute);
    }

    public boolean hasMedia() {
        return currentItemId != MediaQueueItem.INVALID_ITEM_ID;
    }

    public long currentPosition() {
        long position = positionMs;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position += (long) ((SystemClock.uptimeMillis() - positionTimeMs) * playbackRate);
            long duration = currentDuration();
            if (duration > 0 && position > duration) position = duration;
        }
        return position;
    }

    public long currentDuration() {
        MediaQueueItem item = itemById(currentItemId);
        return item == null ? MediaInfo.UNKNOWN_DURATION : item.getMedia().getStreamDuration();
    }

    public int queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, long playPosition) {
        if (items == null || items.length == 0) throw new IllegalArgumentException("Must provide at least one item to load");
        if (startIndex < 0 || startIndex >= items.length) throw new IllegalArgumentException("Invalid startIndex: " + startIndex);
        if (messageSize(items) > MAX_MESSAGE_SIZE) return fail("Load request too large");
        rebase();
        queue.clear();
        for (MediaQueueItem item : items) queue.add(item.withItemId(nextItemId++));
        this.repeatMode = repeatMode;
        MediaQueueItem start = queue.get(startIndex);
        startItem(start, playPosition >= 0 ? playPosition : (long) (start.getStartTime() * 1000), start.getAutoplay());
        notifyQueue();
        return STATUS_SUCCESS;
    }

    public int queueInsertItems(MediaQueueItem[] items, int insertBeforeItemId) {
        if (items == null || items.length == 0) throw new IllegalArgumentException("itemsToInsert must not be null or empty.");
        if (!hasMedia()) return fail("No media session");
        if (messageSize(items) > MAX_MESSAGE_SIZE) return fail("Insert request too large");
        int index = insertBeforeItemId == MediaQueueItem.INVALID_ITEM_ID ? queue.size() : indexOf(insertBeforeItemId);
        if (index < 0) return invalid("Unknown item " + insertBeforeItemId);
        List<MediaQueueItem> inserted = new ArrayList<>();
        for (MediaQueueItem item : items) inserted.add(item.withItemId(nextItemId++));
        queue.addAll(index, inserted);
        notifyQueue();
        return STATUS_SUCCESS;
    }

    public int queueRemoveItems(int[] itemIds) {
        if (!hasMedia()) return fail("No media session");
        boolean currentRemoved = false;
        int currentIndex = indexOf(currentItemId);
        for (int itemId : itemIds) {
            int index = indexOf(itemId);
            if (index < 0) continue;
            if (itemId == currentItemId) currentRemoved = true;
            queue.remove(index);
            if (index < currentIndex) currentIndex--;
        }
        if (currentRemoved) {
            rebase();
            int nextIndex = currentIndex;
            if (nextIndex < queue.size()) {
                startItem(queue.get(nextIndex), 0, playerState == MediaStatus.PLAYER_STATE_PLAYING
                        || playerState == MediaStatus.PLAYER_STATE_BUFFERING);
            } else {
                finish(MediaStatus.IDLE_REASON_INTERRUPTED);
            }
        }
        notifyQueue();
        return STATUS_SUCCESS;
    }

    public int queueReorderItems(int[] itemIds, int insertBeforeItemId) {
        if (!hasMedia()) return fail("No media session");
        List<MediaQueueItem> moved = new ArrayList<>();
        for (int itemId : itemIds) {
            MediaQueueItem item = itemById(itemId);
            if (item == null) return invalid("Unknown item " + itemId);
            moved.add(item);
        }
        queue.removeAll(moved);
        int index = insertBeforeItemId == MediaQueueItem.INVALID_ITEM_ID ? queue.size() : indexOf(insertBeforeItemId);
        if (index < 0) index = queue.size();
        queue.addAll(index, moved);
        notifyQueue();
        return STATUS_SUCCESS;
    }

    public int queueMoveItemToNewIndex(int itemId, int newIndex) {
        int index = indexOf(itemId);
        if (index < 0) return invalid("Unknown item " + itemId);
        MediaQueueItem item = queue.remove(index);
        queue.add(Math.max(0, Math.min(newIndex, queue.size())), item);
        notifyQueue();
        return STATUS_SUCCESS;
    }

    public int queueJumpToItem(int itemId, long playPosition) {
        MediaQueueItem item = itemById(itemId);
        if (item == null) return invalid("Unknown item " + itemId);
        rebase();
        startItem(item, Math.max(0, playPosition), true);
        notifyStatus(true);
        return STATUS_SUCCESS;
    }

    public int queueNext() {
        if (!hasMedia()) return fail("No media session");
        int next = nextIndex(indexOf(currentItemId));
        if (next < 0) return invalid("No next item");
        rebase();
        startItem(queue.get(next), 0, true);
        notifyStatus(true);
        return STATUS_SUCCESS;
    }

    public int queuePrev() {
        if (!hasMedia()) return fail("No media session");
        int index = indexOf(currentItemId);
        int previous = index > 0 ? index - 1 : (repeatMode != MediaStatus.REPEAT_MODE_REPEAT_OFF ? queue.size() - 1 : -1);
        if (previous < 0) return invalid("No previous item");
        rebase();
        startItem(queue.get(previous), 0, true);
        notifyStatus(true);
        return STATUS_SUCCESS;
    }

    public int queueSetRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        notifyQueue();
        return STATUS_SUCCESS;
    }

    public int play() {
        if (!hasMedia()) return fail("No media session");
        rebase();
        if (playerState == MediaStatus.PLAYER_STATE_BUFFERING) playWhenBuffered = true;
        else playerState = MediaStatus.PLAYER_STATE_PLAYING;
        notifyStatus(false);
        return STATUS_SUCCESS;
    }

    public int pause() {
        if (!hasMedia()) return fail("No media session");
        rebase();
        if (playerState == MediaStatus.PLAYER_STATE_BUFFERING) playWhenBuffered = false;
        else playerState = MediaStatus.PLAYER_STATE_PAUSED;
        notifyStatus(false);
        return STATUS_SUCCESS;
    }

    public int stop() {
        if (!hasMedia()) return fail("No media session");
        rebase();
        queue.clear();
        finish(MediaStatus.IDLE_REASON_CANCELED);
        notifyQueue();
        return STATUS_SUCCESS;
    }

    /** resumeState: 0 unchanged, 1 play, 2 pause (RemoteMediaClient.RESUME_STATE_*). */
    public int seek(long positionMs, int resumeState) {
        if (!hasMedia()) return fail("No media session");
        rebase();
        long duration = currentDuration();
        this.positionMs = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        if (resumeState == 1) playerState = MediaStatus.PLAYER_STATE_PLAYING;
        else if (resumeState == 2) playerState = MediaStatus.PLAYER_STATE_PAUSED;
        notifyStatus(false);
        return STATUS_SUCCESS;
    }

    public int setPlaybackRate(double playbackRate) {
        if (playbackRate < 0.5 || playbackRate > 2.0) throw new IllegalArgumentException("playbackRate must be between 0.5 and 2.0");
        if (!hasMedia()) return fail("No media session");
        rebase();
        this.playbackRate = playbackRate;
        notifyStatus(false);
        return STATUS_SUCCESS;
    }

    public int setStreamVolume(double volume) {
        if (Double.isInfinite(volume) || Double.isNaN(volume)) throw new IllegalArgumentException("Volume cannot be " + volume);
        this.volume = Math.max(0, Math.min(1, volume));
        notifyStatus(false);
        return STATUS_SUCCESS;
    }

    public int setStreamMute(boolean mute) {
        this.mute = mute;
        notifyStatus(false);
        return STATUS_SUCCESS;
    }

    /** The sender left: playback on the receiver ends. */
    public void release() {
        handler.removeCallbacks(endOfItem);
        handler.removeCallbacks(startPlaying);
        queue.clear();
        currentItemId = MediaQueueItem.INVALID_ITEM_ID;
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        listeners.clear();
    }

    private void startItem(MediaQueueItem item, long positionMs, boolean play) {
        boolean itemChanged = item.getItemId() != currentItemId;
        currentItemId = item.getItemId();
        this.positionMs = positionMs;
        positionTimeMs = SystemClock.uptimeMillis();
        idleReason = MediaStatus.IDLE_REASON_NONE;
        playerState = MediaStatus.PLAYER_STATE_BUFFERING;
        playWhenBuffered = play;
        handler.removeCallbacks(startPlaying);
        // Buffering ends when this posted task runs on the next main-looper turn, not when media
        // has loaded as on a real receiver. Any pending task is removed first, so only the latest
        // item's buffering completes.
        handler.post(startPlaying);
        if (itemChanged) handler.post(() -> {
            for (Listener listener : listeners) listener.onMetadataUpdated();
        });
    }

    private void onBuffered() {
        if (playerState != MediaStatus.PLAYER_STATE_BUFFERING) return;
        rebase();
        playerState = playWhenBuffered ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        notifyStatus(false);
    }

    private void onEndOfItem() {
        if (playerState != MediaStatus.PLAYER_STATE_PLAYING) return;
        long duration = currentDuration();
        // An item whose MediaInfo has no positive duration never ends or advances by itself here,
        // since no stream is played to reach its end.
        if (duration <= 0) return;
        rebase();
        if (positionMs < duration) {
            scheduleEndOfItem();
            return;
        }
        int index = indexOf(currentItemId);
        int next = repeatMode == MediaStatus.REPEAT_MODE_REPEAT_SINGLE ? index : nextIndex(index);
        if (next < 0) {
            finish(MediaStatus.IDLE_REASON_FINISHED);
            notifyStatus(false);
            return;
        }
        startItem(queue.get(next), 0, true);
        notifyStatus(true);
    }

    private int nextIndex(int index) {
        if (queue.isEmpty()) return -1;
        // Shuffle draws a fresh random index at each step, which can repeat the same item, whereas
        // a real receiver reshuffles the queue order once the last item has played.
        if (repeatMode == MediaStatus.REPEAT_MODE_REPEAT_ALL_AND_SHUFFLE) return random.nextInt(queue.size());
        if (index + 1 < queue.size()) return index + 1;
        return repeatMode == MediaStatus.REPEAT_MODE_REPEAT_OFF ? -1 : 0;
    }

    private void finish(int reason) {
        handler.removeCallbacks(endOfItem);
        handler.removeCallbacks(startPlaying);
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        idleReason = reason;
        if (queue.isEmpty() || reason == MediaStatus.IDLE_REASON_CANCELED) {
            currentItemId = MediaQueueItem.INVALID_ITEM_ID;
            positionMs = 0;
        }
    }

    private void rebase() {
        positionMs = currentPosition();
        positionTimeMs = SystemClock.uptimeMillis();
    }

    private void scheduleEndOfItem() {
        handler.removeCallbacks(endOfItem);
        long duration = currentDuration();
        if (playerState != MediaStatus.PLAYER_STATE_PLAYING || duration <= 0) return;
        long remaining = Math.max(0, duration - currentPosition());
        // A real receiver ends an item when its stream ends. Here this timer fires after the
        // remaining time divided by the rate, e.g. 30000 ms left at rate 1.5 gives 20000 ms, and
        // onEndOfItem reschedules it if it fires early.
        handler.postDelayed(endOfItem, (long) Math.ceil(remaining / playbackRate));
    }

    private void notifyStatus(boolean queueChanged) {
        scheduleEndOfItem();
        handler.post(() -> {
            for (Listener listener : listeners) {
                listener.onStatusUpdated();
                if (queueChanged) listener.onQueueStatusUpdated();
            }
        });
    }

    private void notifyQueue() {
        notifyStatus(true);
    }

    private int fail(String message) {
        lastError = message;
        return STATUS_FAILED;
    }

    private int invalid(String message) {
        lastError = message;
        return STATUS_INVALID_REQUEST;
    }

    private int indexOf(int itemId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getItemId() == itemId) return i;
        }
        return -1;
    }

    @Nullable
    private MediaQueueItem itemById(int itemId) {
        int index = indexOf(itemId);
        return index < 0 ? null : queue.get(index);
    }

    /** About the size of the JSON message that carries these items. */
    private static int messageSize(MediaQueueItem[] items) {
        int size = 128;
        for (MediaQueueItem item : items) {
            MediaInfo media = item.getMedia();
            size += 160 + length(media.getContentId()) + length(media.getContentType());
            MediaMetadata metadata = media.getMetadata();
            if (metadata != null) {
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key);
                    size += 8 + key.length() + length(value);
                }
                for (WebImage image : metadata.getImages()) size += 24 + image.getUrl().toString().length();
            }
            if (item.getCustomData() != null) size += item.getCustomData().toString().length();
            if (media.getCustomData() != null) size += media.getCustomData().toString().length();
        }
        return size;
    }

    private static int length(@Nullable String value) {
        return value == null ? 0 : value.length();
    }
}
