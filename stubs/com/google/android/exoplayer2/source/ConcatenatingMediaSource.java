// Stand-in for ExoPlayer (not served here): ConcatenatingMediaSource, a changeable list of media sources played
// one after the other (in its shuffle order when shuffle mode is on). Changes show in getSize() at once; the
// player gets the new timeline on the next turn of the looper, after which the completion actions run.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaylistTimeline;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class ConcatenatingMediaSource extends BaseMediaSource {
    private static final MediaItem PLACEHOLDER_MEDIA_ITEM =
            new MediaItem.Builder().setMediaId("ConcatenatingMediaSource").setUri(Uri.EMPTY).build();

    private final List<MediaSource> mediaSources = new ArrayList<>();
    private final Map<MediaSource, Timeline> childTimelines = new IdentityHashMap<>();
    private final List<Object[]> pendingCompletions = new ArrayList<>();
    /**
     * Stored but never read in this stub: buildTimeline gives the same playlist timeline whether
     * it is set or not, whereas ExoPlayer treats an atomic concatenation as a single item for
     * repeating and shuffling.
     */
    private final boolean isAtomic;
    /**
     * Also never read: a child is prepared as soon as this source is prepared or the child is
     * added, whereas in ExoPlayer a true value puts off each child's initial preparation until the
     * player starts buffering it.
     */
    private final boolean useLazyPreparation;
    private ShuffleOrder shuffleOrder;
    @Nullable private Handler playbackHandler;
    @Nullable private TransferListener mediaTransferListener;
    private boolean refreshScheduled;
    private final MediaSourceCaller childCaller = (source, timeline) -> {
        childTimelines.put(source, timeline);
        scheduleRefresh(null, null);
    };

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this(false, mediaSources);
    }

    public ConcatenatingMediaSource(boolean isAtomic, MediaSource... mediaSources) {
        this(isAtomic, new ShuffleOrder.DefaultShuffleOrder(0), mediaSources);
    }

    public ConcatenatingMediaSource(boolean isAtomic, ShuffleOrder shuffleOrder, MediaSource... mediaSources) {
        this(isAtomic, false, shuffleOrder, mediaSources);
    }

    public ConcatenatingMediaSource(boolean isAtomic, boolean useLazyPreparation, ShuffleOrder shuffleOrder,
                                    MediaSource... mediaSources) {
        this.isAtomic = isAtomic;
        this.useLazyPreparation = useLazyPreparation;
        this.shuffleOrder = shuffleOrder.getLength() > 0 ? shuffleOrder.cloneAndClear() : shuffleOrder;
        addMediaSources(Arrays.asList(mediaSources));
    }

    @Override
    public MediaItem getMediaItem() {
        return PLACEHOLDER_MEDIA_ITEM;
    }

    @Override
    @Nullable
    public synchronized Timeline getInitialTimeline() {
        return buildTimeline();
    }

    @Override
    public boolean isSingleWindow() {
        return false;
    }

    public synchronized void addMediaSource(MediaSource mediaSource) {
        addMediaSource(mediaSources.size(), mediaSource);
    }

    public synchronized void addMediaSource(MediaSource mediaSource, Handler handler, Runnable onCompletionAction) {
        addMediaSource(mediaSources.size(), mediaSource, handler, onCompletionAction);
    }

    public synchronized void addMediaSource(int index, MediaSource mediaSource) {
        addMediaSources(index, java.util.Collections.singletonList(mediaSource), null, null);
    }

    public synchronized void addMediaSource(int index, MediaSource mediaSource, Handler handler, Runnable onCompletionAction) {
        addMediaSources(index, java.util.Collections.singletonList(mediaSource), handler, onCompletionAction);
    }

    public synchronized void addMediaSources(Collection<MediaSource> mediaSources) {
        addMediaSources(this.mediaSources.size(), mediaSources, null, null);
    }

    public synchronized void addMediaSources(Collection<MediaSource> mediaSources, Handler handler, Runnable onCompletionAction) {
        addMediaSources(this.mediaSources.size(), mediaSources, handler, onCompletionAction);
    }

    public synchronized void addMediaSources(int index, Collection<MediaSource> mediaSources) {
        addMediaSources(index, mediaSources, null, null);
    }

    public synchronized void addMediaSources(int index, Collection<MediaSource> mediaSources,
                                             @Nullable Handler handler, @Nullable Runnable onCompletionAction) {
        for (MediaSource source : mediaSources) {
            if (source == null) throw new NullPointerException();
        }
        this.mediaSources.addAll(index, mediaSources);
        shuffleOrder = shuffleOrder.cloneAndInsert(index, mediaSources.size());
        if (isPrepared()) {
            for (MediaSource source : mediaSources) source.prepareSource(childCaller, mediaTransferListener);
        }
        scheduleRefresh(handler, onCompletionAction);
    }

    public synchronized MediaSource removeMediaSource(int index) {
        MediaSource removed = getMediaSource(index);
        removeMediaSourceRange(index, index + 1);
        return removed;
    }

    public synchronized MediaSource removeMediaSource(int index, Handler handler, Runnable onCompletionAction) {
        MediaSource removed = getMediaSource(index);
        removeMediaSourceRange(index, index + 1, handler, onCompletionAction);
        return removed;
    }

    public synchronized void removeMediaSourceRange(int fromIndex, int toIndex) {
        removeMediaSourceRange(fromIndex, toIndex, null, null);
    }

    public synchronized void removeMediaSourceRange(int fromIndex, int toIndex, @Nullable Handler handler,
                                                    @Nullable Runnable onCompletionAction) {
        if (fromIndex < 0 || toIndex > mediaSources.size() || fromIndex > toIndex) throw new IndexOutOfBoundsException();
        List<MediaSource> range = mediaSources.subList(fromIndex, toIndex);
        List<MediaSource> removed = new ArrayList<>(range);
        range.clear();
        if (toIndex > fromIndex) shuffleOrder = shuffleOrder.cloneAndRemove(fromIndex, toIndex);
        if (isPrepared()) {
            for (MediaSource source : removed) {
                source.releaseSource(childCaller);
                childTimelines.remove(source);
            }
        }
        scheduleRefresh(handler, onCompletionAction);
    }

    public synchronized void moveMediaSource(int currentIndex, int newIndex) {
        moveMediaSource(currentIndex, newIndex, null, null);
    }

    public synchronized void moveMediaSource(int currentIndex, int newIndex, @Nullable Handler handler,
                                             @Nullable Runnable onCompletionAction) {
        if (currentIndex == newIndex) {
            scheduleRefresh(handler, onCompletionAction);
            return;
        }
        MediaSource source = mediaSources.remove(currentIndex);
        mediaSources.add(newIndex, source);
        shuffleOrder = shuffleOrder.cloneAndRemove(currentIndex, currentIndex + 1).cloneAndInsert(newIndex, 1);
        scheduleRefresh(handler, onCompletionAction);
    }

    public synchronized void clear() {
        removeMediaSourceRange(0, getSize());
    }

    public synchronized void clear(Handler handler, Runnable onCompletionAction) {
        removeMediaSourceRange(0, getSize(), handler, onCompletionAction);
    }

    public synchronized int getSize() {
        return mediaSources.size();
    }

    public synchronized MediaSource getMediaSource(int index) {
        return mediaSources.get(index);
    }

    public synchronized void setShuffleOrder(ShuffleOrder shuffleOrder) {
        setShuffleOrder(shuffleOrder, null, null);
    }

    public synchronized void setShuffleOrder(ShuffleOrder shuffleOrder, @Nullable Handler handler,
                                             @Nullable Runnable onCompletionAction) {
        if (shuffleOrder.getLength() != getSize()) {
            shuffleOrder = shuffleOrder.cloneAndClear().cloneAndInsert(0, getSize());
        }
        this.shuffleOrder = shuffleOrder;
        scheduleRefresh(handler, onCompletionAction);
    }

    @Override
    protected synchronized void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        this.mediaTransferListener = mediaTransferListener;
        Looper looper = Looper.myLooper();
        playbackHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        // All children are prepared here at once, whatever useLazyPreparation says.
        for (MediaSource source : new ArrayList<>(mediaSources)) {
            source.prepareSource(childCaller, mediaTransferListener);
        }
        refreshSourceInfo(buildTimeline());
    }

    @Override
    protected synchronized void releaseSourceInternal() {
        for (MediaSource source : mediaSources) {
            source.releaseSource(childCaller);
        }
        childTimelines.clear();
        if (playbackHandler != null) playbackHandler.removeCallbacksAndMessages(null);
        playbackHandler = null;
        refreshScheduled = false;
        runCompletions();
    }

    private void scheduleRefresh(@Nullable Handler handler, @Nullable Runnable onCompletionAction) {
        if (onCompletionAction != null) {
            pendingCompletions.add(new Object[] {handler, onCompletionAction});
        }
        if (playbackHandler == null) {
            runCompletions();
            return;
        }
        if (!refreshScheduled) {
            refreshScheduled = true;
            playbackHandler.post(() -> {
                synchronized (ConcatenatingMediaSource.this) {
                    refreshScheduled = false;
                    if (!isPrepared()) return;
                    refreshSourceInfo(buildTimeline());
                    runCompletions();
                }
            });
        }
    }

    private void runCompletions() {
        for (Object[] completion : pendingCompletions) {
            Handler handler = (Handler) completion[0];
            Runnable action = (Runnable) completion[1];
            if (handler != null) handler.post(action);
            else action.run();
        }
        pendingCompletions.clear();
    }

    private Timeline buildTimeline() {
        List<Timeline> timelines = new ArrayList<>(mediaSources.size());
        for (MediaSource source : mediaSources) {
            Timeline timeline = childTimelines.get(source);
            if (timeline == null) timeline = source.getInitialTimeline();
            if (timeline == null) {
                timeline = new SinglePeriodTimeline(source, com.google.android.exoplayer2.C.TIME_UNSET, false, true,
                        false, true, null, source.getMediaItem());
            }
            timelines.add(timeline);
        }
        return new PlaylistTimeline(timelines, shuffleOrder);
    }
}
