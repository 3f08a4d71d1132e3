// Stand-in for ExoPlayer (not served here): SimpleExoPlayer without decoders or audio output. It keeps the
// playlist (media sources) and the current window and position; the position advances with the clock
// (SystemClock.uptimeMillis, scaled by the playback speed) while the player is ready and playWhenReady is set,
// and a Handler on the application looper moves it on at the end of each item as the repeat and shuffle modes
// say. Loading an item opens its data (a missing file or an HTTP error ends in onPlayerError) and reads its
// duration. It asks for audio focus and reacts to focus loss and "audio becoming noisy" as ExoPlayer does, and
// hands out an audio session id for audio effects. Listener callbacks run on the application looper.
package com.google.android.exoplayer2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProbingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer extends BasePlayer implements ExoPlayer {

    public static final class Builder {
        private final Context context;
        private LoadControl loadControl = new DefaultLoadControl();
        @Nullable private Looper looper;
        private boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            if (buildCalled) throw new IllegalStateException();
            this.loadControl = loadControl;
            return this;
        }

        public Builder setLooper(Looper looper) {
            if (buildCalled) throw new IllegalStateException();
            this.looper = looper;
            return this;
        }

        /**
         * The argument is ignored here, and every source is prepared as soon as it is added (see
         * prepareSources). ExoPlayer's lazy preparation, which is on by default, instead prepares
         * a source only once playback needs it.
         */
        public Builder setUseLazyPreparation(boolean useLazyPreparation) {
            if (buildCalled) throw new IllegalStateException();
            return this;
        }

        public SimpleExoPlayer build() {
            if (buildCalled) throw new IllegalStateException();
            buildCalled = true;
            return new SimpleExoPlayer(this);
        }
    }

    private interface ListenerInvocation {
        void invokeListener(EventListener listener);
    }

    private static int nextAudioSessionId = 1;

    private final Context context;
    private final Looper looper;
    private final Handler handler;
    private final LoadControl loadControl;
    private final AudioManager audioManager;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AudioListener> audioListeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<Runnable> pendingNotifications = new ArrayDeque<>();
    private final List<MediaSource> playlist = new ArrayList<>();
    private final Map<MediaSource, Timeline> sourceTimelines = new IdentityHashMap<>();
    private final MediaSource.MediaSourceCaller sourceCaller = this::onSourceInfoRefreshed;
    private final Runnable endOfItemRunnable = this::onEndOfItem;
    private final AudioManager.OnAudioFocusChangeListener focusListener = this::onAudioFocusChange;
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && playWhenReady) {
                setPlayWhenReadyInternal(false, PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY);
            }
        }
    };

    private ShuffleOrder shuffleOrder = new ShuffleOrder.DefaultShuffleOrder(0);
    private Timeline timeline = Timeline.EMPTY;
    private boolean updatingPlaylist;
    private boolean notifying;
    private boolean released;

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int playbackSuppressionReason = PLAYBACK_SUPPRESSION_REASON_NONE;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean shuffleModeEnabled;
    private boolean pauseAtEndOfMediaItems;
    private boolean isLoading;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private SeekParameters seekParameters = SeekParameters.DEFAULT;
    @Nullable private ExoPlaybackException playerError;

    private int windowIndex;
    @Nullable private Object currentUid;
    private long positionMs;
    private long positionUpdateTimeMs;
    private int loadGeneration;

    private AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
    private boolean handleAudioFocus;
    private boolean hasAudioFocus;
    private float volume = 1f;
    private int audioSessionId = C.AUDIO_SESSION_ID_UNSET;
    private boolean handleAudioBecomingNoisy;
    private boolean noisyReceiverRegistered;
    private int wakeMode = C.WAKE_MODE_NONE;

    protected SimpleExoPlayer(Builder builder) {
        this.context = builder.context.getApplicationContext() != null ? builder.context.getApplicationContext() : builder.context;
        Looper myLooper = Looper.myLooper();
        this.looper = builder.looper != null ? builder.looper : (myLooper != null ? myLooper : Looper.getMainLooper());
        this.handler = new Handler(looper);
        // This stub calls only onPrepared, onStopped and onReleased on the load control. ExoPlayer
        // also asks it when to keep loading and when enough is buffered to start playback, so a
        // custom LoadControl changes nothing about buffering here.
        this.loadControl = builder.loadControl;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    // Listeners.

    @Override
    public Looper getApplicationLooper() {
        return looper;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addAudioListener(AudioListener listener) {
        audioListeners.add(listener);
    }

    public void removeAudioListener(AudioListener listener) {
        audioListeners.remove(listener);
    }

    // Playlist.

    @Override
    public void setMediaItems(List<MediaItem> mediaItems, boolean resetPosition) {
        setMediaSources(createMediaSources(mediaItems), resetPosition);
    }

    @Override
    public void setMediaItems(List<MediaItem> mediaItems, int startWindowIndex, long startPositionMs) {
        setMediaSources(createMediaSources(mediaItems), startWindowIndex, startPositionMs);
    }

    @Override
    public void addMediaItems(int index, List<MediaItem> mediaItems) {
        addMediaSources(index, createMediaSources(mediaItems));
    }

    @Override
    public void setMediaSources(List<MediaSource> mediaSources) {
        setMediaSources(mediaSources, true);
    }

    @Override
    public void setMediaSources(List<MediaSource> mediaSources, boolean resetPosition) {
        setMediaSourcesInternal(mediaSources, resetPosition ? C.INDEX_UNSET : windowIndex,
                resetPosition ? C.TIME_UNSET : getCurrentPosition(), resetPosition);
    }

    @Override
    public void setMediaSources(List<MediaSource> mediaSources, int startWindowIndex, long startPositionMs) {
        setMediaSourcesInternal(mediaSources, startWindowIndex, startPositionMs, false);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        setMediaSources(Collections.singletonList(mediaSource));
    }

    @Override
    public void setMediaSource(MediaSource mediaSource, long startPositionMs) {
        setMediaSources(Collections.singletonList(mediaSource), 0, startPositionMs);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource, boolean resetPosition) {
        setMediaSources(Collections.singletonList(mediaSource), resetPosition);
    }

    @Override
    public void addMediaSource(MediaSource mediaSource) {
        addMediaSources(Collections.singletonList(mediaSource));
    }

    @Override
    public void addMediaSource(int index, MediaSource mediaSource) {
        addMediaSources(index, Collections.singletonList(mediaSource));
    }

    @Override
    public void addMediaSources(List<MediaSource> mediaSources) {
        addMediaSources(playlist.size(), mediaSources);
    }

    @Override
    public void addMediaSources(int index, List<MediaSource> mediaSources) {
        index = Math.min(index, playlist.size());
        Snapshot before = snapshot();
        rebase();
        Timeline oldTimeline = timeline;
        playlist.addAll(index, mediaSources);
        shuffleOrder = shuffleOrder.cloneAndInsert(index, mediaSources.size());
        prepareSources(mediaSources);
        rebuildTimeline(oldTimeline, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public void moveMediaItems(int fromIndex, int toIndex, int newIndex) {
        if (fromIndex < 0 || fromIndex > toIndex || toIndex > playlist.size() || newIndex < 0) {
            throw new IllegalArgumentException();
        }
        Snapshot before = snapshot();
        rebase();
        Timeline oldTimeline = timeline;
        List<MediaSource> moved = new ArrayList<>(playlist.subList(fromIndex, toIndex));
        playlist.subList(fromIndex, toIndex).clear();
        newIndex = Math.min(newIndex, playlist.size());
        playlist.addAll(newIndex, moved);
        shuffleOrder = shuffleOrder.cloneAndRemove(fromIndex, toIndex).cloneAndInsert(newIndex, moved.size());
        rebuildTimeline(oldTimeline, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public void removeMediaItems(int fromIndex, int toIndex) {
        toIndex = Math.min(toIndex, playlist.size());
        if (fromIndex < 0 || fromIndex > toIndex) throw new IllegalArgumentException();
        if (fromIndex == toIndex) return;
        Snapshot before = snapshot();
        rebase();
        Timeline oldTimeline = timeline;
        List<MediaSource> removed = new ArrayList<>(playlist.subList(fromIndex, toIndex));
        playlist.subList(fromIndex, toIndex).clear();
        shuffleOrder = shuffleOrder.cloneAndRemove(fromIndex, toIndex);
        for (MediaSource source : removed) {
            source.releaseSource(sourceCaller);
            sourceTimelines.remove(source);
        }
        rebuildTimeline(oldTimeline, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public void setShuffleOrder(ShuffleOrder shuffleOrder) {
        Snapshot before = snapshot();
        rebase();
        Timeline oldTimeline = timeline;
        if (shuffleOrder.getLength() != playlist.size()) {
            shuffleOrder = shuffleOrder.cloneAndClear().cloneAndInsert(0, playlist.size());
        }
        this.shuffleOrder = shuffleOrder;
        rebuildTimeline(oldTimeline, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    // Playback.

    @Override
    public void prepare() {
        if (playbackState != STATE_IDLE) return;
        Snapshot before = snapshot();
        rebase();
        playerError = null;
        loadControl.onPrepared();
        if (timeline.isEmpty()) {
            playbackState = STATE_ENDED;
        } else {
            ensureAudioSessionId();
            startLoadingCurrent();
        }
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public int getPlaybackSuppressionReason() {
        return playbackSuppressionReason;
    }

    @Override
    @Nullable
    public ExoPlaybackException getPlayerError() {
        return playerError;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        setPlayWhenReadyInternal(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        Snapshot before = snapshot();
        rebase();
        this.repeatMode = repeatMode;
        enqueue(listener -> listener.onRepeatModeChanged(repeatMode));
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        if (this.shuffleModeEnabled == shuffleModeEnabled) return;
        Snapshot before = snapshot();
        rebase();
        this.shuffleModeEnabled = shuffleModeEnabled;
        enqueue(listener -> listener.onShuffleModeEnabledChanged(shuffleModeEnabled));
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public boolean getShuffleModeEnabled() {
        return shuffleModeEnabled;
    }

    @Override
    public void setPauseAtEndOfMediaItems(boolean pauseAtEndOfMediaItems) {
        this.pauseAtEndOfMediaItems = pauseAtEndOfMediaItems;
    }

    @Override
    public boolean getPauseAtEndOfMediaItems() {
        return pauseAtEndOfMediaItems;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (windowIndex < 0 || (!timeline.isEmpty() && windowIndex >= timeline.getWindowCount())) {
            throw new IllegalSeekPositionException(timeline, windowIndex, positionMs);
        }
        Snapshot before = snapshot();
        rebase();
        boolean itemChanged = windowIndex != this.windowIndex;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        if (!timeline.isEmpty()) {
            Object uid = uidOfWindow(windowIndex);
            itemChanged = itemChanged || uid != currentUid;
            currentUid = uid;
            clampPosition();
            enqueue(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
            if (itemChanged) {
                MediaItem item = getCurrentMediaItem();
                enqueue(listener -> listener.onMediaItemTransition(item, MEDIA_ITEM_TRANSITION_REASON_SEEK));
            }
            if (playbackState != STATE_IDLE && (itemChanged || playbackState == STATE_ENDED)) {
                startLoadingCurrent();
            }
        }
        enqueue(EventListener::onSeekProcessed);
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters) {
        PlaybackParameters parameters = playbackParameters != null ? playbackParameters : PlaybackParameters.DEFAULT;
        if (parameters.equals(this.playbackParameters)) return;
        Snapshot before = snapshot();
        rebase();
        this.playbackParameters = parameters;
        enqueue(listener -> listener.onPlaybackParametersChanged(parameters));
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void setSeekParameters(@Nullable SeekParameters seekParameters) {
        this.seekParameters = seekParameters != null ? seekParameters : SeekParameters.DEFAULT;
    }

    @Override
    public SeekParameters getSeekParameters() {
        return seekParameters;
    }

    @Override
    public void stop(boolean reset) {
        Snapshot before = snapshot();
        rebase();
        loadGeneration++;
        abandonAudioFocus();
        playerError = null;
        playbackState = STATE_IDLE;
        setLoading(false);
        if (reset) {
            Timeline oldTimeline = timeline;
            boolean hadItem = currentUid != null;
            releaseSources();
            playlist.clear();
            shuffleOrder = shuffleOrder.cloneAndClear();
            timeline = Timeline.EMPTY;
            windowIndex = 0;
            positionMs = 0;
            currentUid = null;
            if (!oldTimeline.isEmpty()) {
                enqueue(listener -> listener.onTimelineChanged(Timeline.EMPTY, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED));
            }
            if (hadItem) {
                enqueue(listener -> listener.onMediaItemTransition(null, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED));
            }
        }
        loadControl.onStopped();
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public void release() {
        if (released) return;
        released = true;
        loadGeneration++;
        handler.removeCallbacksAndMessages(null);
        abandonAudioFocus();
        setNoisyReceiverRegistered(false);
        releaseSources();
        playlist.clear();
        timeline = Timeline.EMPTY;
        currentUid = null;
        playbackState = STATE_IDLE;
        isLoading = false;
        pendingNotifications.clear();
        loadControl.onReleased();
        listeners.clear();
        audioListeners.clear();
    }

    // State.

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return timeline.isEmpty() ? 0 : timeline.getWindow(windowIndex, window).firstPeriodIndex;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getDuration() {
        return currentDurationMs();
    }

    @Override
    public long getCurrentPosition() {
        return currentPositionMs();
    }

    @Override
    public long getBufferedPosition() {
        ProbingMediaSource leaf = currentLeaf();
        long duration = currentDurationMs();
        // This returns the whole duration once the item is loaded, and the playing position before
        // that. ExoPlayer reports how far media has actually been buffered, so here
        // getTotalBufferedDuration is either the time left in the item or zero.
        if (leaf != null && leaf.isLoaded() && duration != C.TIME_UNSET) return duration;
        return currentPositionMs();
    }

    @Override
    public long getTotalBufferedDuration() {
        return Math.max(0, getBufferedPosition() - getCurrentPosition());
    }

    @Override
    public boolean isPlayingAd() {
        // This is always false in this stub, which plays no ads, unlike ExoPlayer, which reports
        // true while an ad inserted by an ads loader is playing.
        return false;
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    // Audio.

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        setAudioAttributes(audioAttributes, false);
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        if (!audioAttributes.equals(this.audioAttributes)) {
            this.audioAttributes = audioAttributes;
            for (AudioListener listener : audioListeners) listener.onAudioAttributesChanged(audioAttributes);
        }
        this.handleAudioFocus = handleAudioFocus;
        if (!handleAudioFocus) {
            abandonAudioFocus();
            updatePlaybackSuppression(PLAYBACK_SUPPRESSION_REASON_NONE);
        } else if (playWhenReady && playbackState != STATE_IDLE && !requestAudioFocus()) {
            setPlayWhenReadyInternal(false, PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS);
        }
    }

    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public void setVolume(float audioVolume) {
        float clamped = Math.max(0f, Math.min(1f, audioVolume));
        if (clamped == volume) return;
        volume = clamped;
        for (AudioListener listener : audioListeners) listener.onVolumeChanged(clamped);
    }

    public float getVolume() {
        return volume;
    }

    public void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {
        this.handleAudioBecomingNoisy = handleAudioBecomingNoisy;
        setNoisyReceiverRegistered(handleAudioBecomingNoisy && playWhenReady);
    }

    /** Kept as state only: the stand-in plays nothing, so it holds no wake or Wi-Fi lock. */
    public void setWakeMode(int wakeMode) {
        this.wakeMode = wakeMode;
    }

    /** @deprecated Use {@link #setWakeMode(int)}. */
    @Deprecated
    public void setHandleWakeLock(boolean handleWakeLock) {
        setWakeMode(handleWakeLock ? C.WAKE_MODE_LOCAL : C.WAKE_MODE_NONE);
    }

    // Internals.

    private static final class Snapshot {
        int state;
        boolean playWhenReady;
        int suppression;
        boolean playing;
    }

    private Snapshot snapshot() {
        Snapshot snapshot = new Snapshot();
        snapshot.state = playbackState;
        snapshot.playWhenReady = playWhenReady;
        snapshot.suppression = playbackSuppressionReason;
        snapshot.playing = isPlaying();
        return snapshot;
    }

    private void publish(Snapshot before, int playWhenReadyReason) {
        int state = playbackState;
        boolean pwr = playWhenReady;
        boolean playing = isPlaying();
        int suppression = playbackSuppressionReason;
        if (before.state != state || before.playWhenReady != pwr) {
            enqueue(listener -> listener.onPlayerStateChanged(pwr, state));
        }
        if (before.state != state) {
            enqueue(listener -> listener.onPlaybackStateChanged(state));
        }
        if (before.playWhenReady != pwr) {
            enqueue(listener -> listener.onPlayWhenReadyChanged(pwr, playWhenReadyReason));
        }
        if (before.suppression != suppression) {
            enqueue(listener -> listener.onPlaybackSuppressionReasonChanged(suppression));
        }
        if (before.playing != playing) {
            enqueue(listener -> listener.onIsPlayingChanged(playing));
        }
        setNoisyReceiverRegistered(handleAudioBecomingNoisy && playWhenReady && playbackState != STATE_IDLE);
        scheduleEndOfItem();
        flushNotifications();
    }

    private void enqueue(ListenerInvocation invocation) {
        if (released) return;
        pendingNotifications.add(() -> {
            for (EventListener listener : listeners) {
                invocation.invokeListener(listener);
            }
        });
    }

    private void flushNotifications() {
        if (notifying) return;
        notifying = true;
        try {
            Runnable next;
            while ((next = pendingNotifications.poll()) != null) {
                next.run();
            }
        } finally {
            notifying = false;
        }
    }

    private boolean isAdvancing() {
        return playbackState == STATE_READY && playWhenReady
                && playbackSuppressionReason == PLAYBACK_SUPPRESSION_REASON_NONE;
    }

    private long currentPositionMs() {
        long position = positionMs;
        if (isAdvancing()) {
            position += (long) ((SystemClock.uptimeMillis() - positionUpdateTimeMs) * playbackParameters.speed);
            long duration = currentDurationMs();
            if (duration != C.TIME_UNSET && position > duration) position = duration;
        }
        return position;
    }

    /** Folds the time played so far into positionMs. */
    private void rebase() {
        positionMs = currentPositionMs();
        positionUpdateTimeMs = SystemClock.uptimeMillis();
    }

    private long currentDurationMs() {
        if (timeline.isEmpty() || currentUid == null) return C.TIME_UNSET;
        ProbingMediaSource leaf = currentLeaf();
        if (leaf != null && leaf.isLoaded()) return C.usToMs(leaf.getDurationUs());
        return timeline.getWindow(windowIndex, window).getDurationMs();
    }

    private void clampPosition() {
        long duration = currentDurationMs();
        if (duration != C.TIME_UNSET && positionMs > duration) positionMs = duration;
    }

    @Nullable
    private ProbingMediaSource currentLeaf() {
        return currentUid instanceof ProbingMediaSource ? (ProbingMediaSource) currentUid : null;
    }

    private Object uidOfWindow(int index) {
        return timeline.getWindow(index, window).uid;
    }

    private int indexOfUid(Timeline timeline, @Nullable Object uid) {
        if (uid == null) return C.INDEX_UNSET;
        Timeline.Window scratch = new Timeline.Window();
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            if (timeline.getWindow(i, scratch).uid == uid) return i;
        }
        return C.INDEX_UNSET;
    }

    private void setPlayWhenReadyInternal(boolean playWhenReady, int reason) {
        if (released) return;
        if (playWhenReady && handleAudioFocus && playbackState != STATE_IDLE && !requestAudioFocus()) {
            playWhenReady = false;
            reason = PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS;
        }
        if (this.playWhenReady == playWhenReady) return;
        Snapshot before = snapshot();
        rebase();
        this.playWhenReady = playWhenReady;
        publish(before, reason);
    }

    private void setLoading(boolean loading) {
        if (isLoading == loading) return;
        isLoading = loading;
        enqueue(listener -> listener.onIsLoadingChanged(loading));
    }

    private void ensureAudioSessionId() {
        if (audioSessionId != C.AUDIO_SESSION_ID_UNSET) return;
        int id = C.AUDIO_SESSION_ID_UNSET;
        try {
            id = audioManager == null ? C.AUDIO_SESSION_ID_UNSET : audioManager.generateAudioSessionId();
        } catch (Throwable ignored) {
            // no audio system here
        }
        if (id <= 0) {
            synchronized (SimpleExoPlayer.class) {
                id = nextAudioSessionId++;
            }
        }
        audioSessionId = id;
        int sessionId = id;
        for (AudioListener listener : audioListeners) listener.onAudioSessionId(sessionId);
    }

    /** Loads the current item (if not loaded yet); the state is BUFFERING until it is, then READY. */
    private void startLoadingCurrent() {
        int generation = ++loadGeneration;
        ProbingMediaSource leaf = currentLeaf();
        if (leaf == null || leaf.isLoaded()) {
            playbackState = STATE_READY;
            clampPosition();
            setLoading(false);
            return;
        }
        playbackState = STATE_BUFFERING;
        setLoading(true);
        leaf.load(context, handler, new ProbingMediaSource.LoadCallback() {
            @Override
            public void onLoadCompleted() {
                if (generation != loadGeneration || released) return;
                Snapshot before = snapshot();
                rebase();
                if (playbackState == STATE_BUFFERING) playbackState = STATE_READY;
                clampPosition();
                setLoading(false);
                publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            }

            @Override
            public void onLoadError(IOException error) {
                if (generation != loadGeneration || released) return;
                Snapshot before = snapshot();
                rebase();
                ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
                playerError = exception;
                playbackState = STATE_IDLE;
                setLoading(false);
                abandonAudioFocus();
                loadControl.onStopped();
                enqueue(listener -> listener.onPlayerError(exception));
                publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            }
        });
    }

    private void scheduleEndOfItem() {
        handler.removeCallbacks(endOfItemRunnable);
        if (released || !isAdvancing()) return;
        long duration = currentDurationMs();
        if (duration == C.TIME_UNSET) return;
        long remaining = Math.max(0, duration - currentPositionMs());
        long delay = (long) Math.ceil(remaining / (double) playbackParameters.speed);
        handler.postDelayed(endOfItemRunnable, delay);
    }

    private void onEndOfItem() {
        if (released || !isAdvancing()) return;
        Snapshot before = snapshot();
        rebase();
        long duration = currentDurationMs();
        if (duration == C.TIME_UNSET || positionMs < duration) {
            publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            return;
        }
        int next = timeline.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
        if (next == C.INDEX_UNSET) {
            positionMs = duration;
            playbackState = STATE_ENDED;
            setLoading(false);
            publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            return;
        }
        Object nextUid = uidOfWindow(next);
        boolean repeated = nextUid == currentUid;
        windowIndex = next;
        currentUid = nextUid;
        positionMs = 0;
        enqueue(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION));
        MediaItem item = getCurrentMediaItem();
        enqueue(listener -> listener.onMediaItemTransition(item,
                repeated ? MEDIA_ITEM_TRANSITION_REASON_REPEAT : MEDIA_ITEM_TRANSITION_REASON_AUTO));
        int reason = PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST;
        if (pauseAtEndOfMediaItems) {
            playWhenReady = false;
            reason = PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM;
        }
        startLoadingCurrent();
        publish(before, reason);
    }

    private void setMediaSourcesInternal(List<MediaSource> mediaSources, int startWindowIndex, long startPositionMs,
                                         boolean resetPosition) {
        for (MediaSource source : mediaSources) {
            if (source == null) throw new NullPointerException();
        }
        List<MediaSource> sources = new ArrayList<>(mediaSources);
        Snapshot before = snapshot();
        rebase();
        Object oldUid = currentUid;
        releaseSources();
        playlist.clear();
        playlist.addAll(sources);
        shuffleOrder = shuffleOrder.cloneAndClear().cloneAndInsert(0, playlist.size());
        prepareSources(playlist);
        timeline = buildTimeline();
        loadGeneration++;
        if (timeline.isEmpty()) {
            windowIndex = startWindowIndex == C.INDEX_UNSET ? 0 : startWindowIndex;
            positionMs = startPositionMs == C.TIME_UNSET ? 0 : startPositionMs;
            currentUid = null;
        } else {
            int index = resetPosition || startWindowIndex == C.INDEX_UNSET
                    ? timeline.getFirstWindowIndex(shuffleModeEnabled) : startWindowIndex;
            if (index >= timeline.getWindowCount()) {
                throw new IllegalSeekPositionException(timeline, index, startPositionMs);
            }
            windowIndex = index;
            positionMs = startPositionMs == C.TIME_UNSET ? 0 : Math.max(0, startPositionMs);
            currentUid = uidOfWindow(index);
        }
        Timeline newTimeline = timeline;
        enqueue(listener -> listener.onTimelineChanged(newTimeline, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED));
        if (oldUid != currentUid) {
            MediaItem item = getCurrentMediaItem();
            enqueue(listener -> listener.onMediaItemTransition(item, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED));
        }
        if (playbackState != STATE_IDLE) {
            if (timeline.isEmpty()) {
                playbackState = STATE_ENDED;
                setLoading(false);
            } else {
                startLoadingCurrent();
            }
        }
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    private void prepareSources(List<MediaSource> sources) {
        updatingPlaylist = true;
        try {
            for (MediaSource source : sources) {
                source.prepareSource(sourceCaller, null);
            }
        } finally {
            updatingPlaylist = false;
        }
    }

    private void releaseSources() {
        for (MediaSource source : playlist) {
            source.releaseSource(sourceCaller);
        }
        sourceTimelines.clear();
    }

    private Timeline buildTimeline() {
        List<Timeline> timelines = new ArrayList<>(playlist.size());
        for (MediaSource source : playlist) {
            Timeline timeline = sourceTimelines.get(source);
            if (timeline == null) timeline = source.getInitialTimeline();
            if (timeline == null) timeline = Timeline.EMPTY;
            timelines.add(timeline);
        }
        return new PlaylistTimeline(timelines, shuffleOrder);
    }

    private void onSourceInfoRefreshed(MediaSource source, Timeline sourceTimeline) {
        sourceTimelines.put(source, sourceTimeline);
        if (updatingPlaylist || released) return;
        Snapshot before = snapshot();
        rebase();
        rebuildTimeline(timeline, TIMELINE_CHANGE_REASON_SOURCE_UPDATE);
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    /** Rebuilds the timeline and keeps playing the same item where it still exists. */
    private void rebuildTimeline(Timeline oldTimeline, int reason) {
        timeline = buildTimeline();
        Timeline newTimeline = timeline;
        enqueue(listener -> listener.onTimelineChanged(newTimeline, reason));
        if (currentUid == null) {
            if (!timeline.isEmpty()) {
                windowIndex = Math.max(0, Math.min(windowIndex, timeline.getWindowCount() - 1));
                currentUid = uidOfWindow(windowIndex);
                clampPosition();
                MediaItem item = getCurrentMediaItem();
                enqueue(listener -> listener.onMediaItemTransition(item, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED));
                if (playbackState == STATE_ENDED || playbackState == STATE_BUFFERING) {
                    startLoadingCurrent();
                }
            }
            return;
        }
        int index = indexOfUid(timeline, currentUid);
        if (index != C.INDEX_UNSET) {
            windowIndex = index;
            return;
        }
        // The current item was removed: go on with the next one of the old order that is still there.
        int candidate = C.INDEX_UNSET;
        int oldIndex = indexOfUid(oldTimeline, currentUid);
        if (oldIndex != C.INDEX_UNSET) {
            Timeline.Window scratch = new Timeline.Window();
            int i = oldIndex;
            while ((i = oldTimeline.getNextWindowIndex(i, REPEAT_MODE_OFF, shuffleModeEnabled)) != C.INDEX_UNSET) {
                int found = indexOfUid(timeline, oldTimeline.getWindow(i, scratch).uid);
                if (found != C.INDEX_UNSET) {
                    candidate = found;
                    break;
                }
            }
        }
        loadGeneration++;
        positionMs = 0;
        if (candidate != C.INDEX_UNSET) {
            windowIndex = candidate;
            currentUid = uidOfWindow(candidate);
            enqueue(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_INTERNAL));
            MediaItem item = getCurrentMediaItem();
            enqueue(listener -> listener.onMediaItemTransition(item, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED));
            if (playbackState != STATE_IDLE && playbackState != STATE_ENDED) {
                startLoadingCurrent();
            }
        } else {
            if (timeline.isEmpty()) {
                windowIndex = 0;
                currentUid = null;
            } else {
                windowIndex = timeline.getFirstWindowIndex(shuffleModeEnabled);
                currentUid = uidOfWindow(windowIndex);
            }
            MediaItem item = getCurrentMediaItem();
            enqueue(listener -> listener.onMediaItemTransition(item, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED));
            if (playbackState != STATE_IDLE) {
                playbackState = STATE_ENDED;
                setLoading(false);
            }
        }
    }

    private List<MediaSource> createMediaSources(List<MediaItem> mediaItems) {
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context);
        List<MediaSource> sources = new ArrayList<>(mediaItems.size());
        for (MediaItem item : mediaItems) {
            String mimeType = item.playbackProperties == null ? null : item.playbackProperties.mimeType;
            Uri uri = item.playbackProperties == null ? null : item.playbackProperties.uri;
            String path = uri == null || uri.getPath() == null ? "" : uri.getPath().toLowerCase(java.util.Locale.ROOT);
            if ("application/dash+xml".equals(mimeType) || path.endsWith(".mpd")) {
                sources.add(new DashMediaSource.Factory(dataSourceFactory).createMediaSource(item));
            } else if ("application/x-mpegURL".equals(mimeType) || path.endsWith(".m3u8")) {
                sources.add(new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item));
            } else if ("application/vnd.ms-sstr+xml".equals(mimeType) || path.endsWith(".ism") || path.endsWith(".isml")) {
                sources.add(new SsMediaSource.Factory(dataSourceFactory).createMediaSource(item));
            } else {
                sources.add(new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(item));
            }
        }
        return sources;
    }

    // Audio focus and noisy audio, as ExoPlayer's AudioFocusManager and AudioBecomingNoisyManager.

    @SuppressWarnings("deprecation")
    private boolean requestAudioFocus() {
        if (hasAudioFocus) return true;
        if (audioManager == null) return true;
        int focusGain = audioAttributes.contentType == C.CONTENT_TYPE_SPEECH
                ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN;
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, focusGain);
        hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasAudioFocus;
    }

    @SuppressWarnings("deprecation")
    private void abandonAudioFocus() {
        if (!hasAudioFocus) return;
        hasAudioFocus = false;
        if (audioManager != null) audioManager.abandonAudioFocus(focusListener);
    }

    private void onAudioFocusChange(int focusChange) {
        handler.post(() -> {
            if (released || !handleAudioFocus) return;
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    updatePlaybackSuppression(PLAYBACK_SUPPRESSION_REASON_NONE);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    abandonAudioFocus();
                    updatePlaybackSuppression(PLAYBACK_SUPPRESSION_REASON_NONE);
                    setPlayWhenReadyInternal(false, PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    updatePlaybackSuppression(PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Music would only be ducked, which a player without audio output can't show; speech pauses.
                    if (audioAttributes.contentType == C.CONTENT_TYPE_SPEECH) {
                        updatePlaybackSuppression(PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    private void updatePlaybackSuppression(int reason) {
        if (playbackSuppressionReason == reason) return;
        Snapshot before = snapshot();
        rebase();
        playbackSuppressionReason = reason;
        publish(before, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    private void setNoisyReceiverRegistered(boolean register) {
        if (register == noisyReceiverRegistered) return;
        try {
            if (register) {
                context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            } else {
                context.unregisterReceiver(noisyReceiver);
            }
            noisyReceiverRegistered = register;
        } catch (RuntimeException e) {
            noisyReceiverRegistered = false;
        }
    }
}
