// Stand-in for ExoPlayer (not served here): MediaSessionConnector. It wires the app's MediaSessionCompat to a
// Player: session commands (play, pause, seek, stop, next, previous, queue item, repeat, shuffle, custom
// actions) go to the player through a ControlDispatcher, and the player's state, metadata and queue are
// published on the session.
package com.google.android.exoplayer2.ext.mediasession;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridges a MediaSessionCompat and a Player. Transport, queue and custom-action commands from the
 * session go to the player through the ControlDispatcher, but only when they pass the
 * enabled-action mask or the queue navigator's supported actions. In the other direction, player
 * events rebuild the session's playback state, repeat and shuffle modes, queue and metadata. Both
 * directions run on the looper captured at construction, and setPlayer requires the player to use
 * that same looper.
 */
public final class MediaSessionConnector {

    public static final long ALL_PLAYBACK_ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND
            | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SET_REPEAT_MODE
            | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE;
    public static final long DEFAULT_PLAYBACK_ACTIONS = ALL_PLAYBACK_ACTIONS;
    public static final String EXTRAS_SPEED = "EXO_SPEED";

    private static final long BASE_PLAYBACK_ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE | PlaybackStateCompat.ACTION_SET_REPEAT_MODE;

    public interface CommandReceiver {
        boolean onCommand(Player player, ControlDispatcher controlDispatcher, String command,
                          @Nullable Bundle extras, @Nullable ResultReceiver cb);
    }

    public interface QueueNavigator extends CommandReceiver {
        long ACTIONS = PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

        long getSupportedQueueNavigatorActions(Player player);

        void onTimelineChanged(Player player);

        void onCurrentWindowIndexChanged(Player player);

        long getActiveQueueItemId(@Nullable Player player);

        void onSkipToPrevious(Player player, ControlDispatcher controlDispatcher);

        void onSkipToQueueItem(Player player, ControlDispatcher controlDispatcher, long id);

        void onSkipToNext(Player player, ControlDispatcher controlDispatcher);
    }

    public interface CustomActionProvider {
        void onCustomAction(Player player, ControlDispatcher controlDispatcher, String action, @Nullable Bundle extras);

        @Nullable
        PlaybackStateCompat.CustomAction getCustomAction(Player player);
    }

    public interface MediaMetadataProvider {
        MediaMetadataCompat getMetadata(Player player);
    }

    /** Metadata from the session's active queue item, as ExoPlayer's default provider does. */
    public static final class DefaultMediaMetadataProvider implements MediaMetadataProvider {
        private final MediaControllerCompat mediaController;
        private final String metadataExtrasPrefix;

        public DefaultMediaMetadataProvider(MediaControllerCompat mediaController, @Nullable String metadataExtrasPrefix) {
            this.mediaController = mediaController;
            this.metadataExtrasPrefix = metadataExtrasPrefix != null ? metadataExtrasPrefix : "";
        }

        @Override
        public MediaMetadataCompat getMetadata(Player player) {
            if (player.getCurrentTimeline().isEmpty()) {
                return new MediaMetadataCompat.Builder().build();
            }
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            if (player.isPlayingAd()) {
                builder.putLong(MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT, 1);
            }
            long duration = player.isCurrentWindowDynamic() || player.getDuration() == C.TIME_UNSET ? -1 : player.getDuration();
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
            PlaybackStateCompat playbackState = mediaController.getPlaybackState();
            long activeQueueItemId = playbackState == null ? MediaSessionCompat.QueueItem.UNKNOWN_ID
                    : playbackState.getActiveQueueItemId();
            List<MediaSessionCompat.QueueItem> queue = mediaController.getQueue();
            if (activeQueueItemId != MediaSessionCompat.QueueItem.UNKNOWN_ID && queue != null) {
                for (MediaSessionCompat.QueueItem queueItem : queue) {
                    if (queueItem.getQueueId() != activeQueueItemId) continue;
                    MediaDescriptionCompat description = queueItem.getDescription();
                    Bundle extras = description.getExtras();
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            Object value = extras.get(key);
                            String metadataKey = metadataExtrasPrefix + key;
                            if (value instanceof String) builder.putString(metadataKey, (String) value);
                            else if (value instanceof CharSequence) builder.putText(metadataKey, (CharSequence) value);
                            else if (value instanceof Long) builder.putLong(metadataKey, (Long) value);
                            else if (value instanceof Integer) builder.putLong(metadataKey, (Integer) value);
                            else if (value instanceof android.graphics.Bitmap) builder.putBitmap(metadataKey, (android.graphics.Bitmap) value);
                        }
                    }
                    CharSequence title = description.getTitle();
                    if (title != null) {
                        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, String.valueOf(title));
                        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, String.valueOf(title));
                    }
                    CharSequence subtitle = description.getSubtitle();
                    if (subtitle != null) {
                        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, String.valueOf(subtitle));
                    }
                    CharSequence text = description.getDescription();
                    if (text != null) {
                        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, String.valueOf(text));
                    }
                    if (description.getIconBitmap() != null) {
                        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, description.getIconBitmap());
                    }
                    if (description.getIconUri() != null) {
                        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, String.valueOf(description.getIconUri()));
                    }
                    if (description.getMediaId() != null) {
                        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId());
                    }
                    if (description.getMediaUri() != null) {
                        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, String.valueOf(description.getMediaUri()));
                    }
                    break;
                }
            }
            return builder.build();
        }
    }

    public final MediaSessionCompat mediaSession;

    private final Looper looper;
    private final ComponentListener componentListener = new ComponentListener();
    private final Map<String, CustomActionProvider> customActionMap = new HashMap<>();
    @Nullable private Player player;
    private ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private CustomActionProvider[] customActionProviders = new CustomActionProvider[0];
    @Nullable private QueueNavigator queueNavigator;
    @Nullable private MediaMetadataProvider mediaMetadataProvider;
    private long enabledPlaybackActions = DEFAULT_PLAYBACK_ACTIONS;

    @SuppressWarnings("deprecation")
    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
        Looper myLooper = Looper.myLooper();
        looper = myLooper != null ? myLooper : Looper.getMainLooper();
        mediaMetadataProvider = new DefaultMediaMetadataProvider(mediaSession.getController(), null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(componentListener, new Handler(looper));
    }

    public void setPlayer(@Nullable Player player) {
        if (player != null && player.getApplicationLooper() != looper) {
            throw new IllegalArgumentException("The player must run on the connector's looper");
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        invalidateMediaSessionPlaybackState();
        invalidateMediaSessionMetadata();
    }

    public void setControlDispatcher(@Nullable ControlDispatcher controlDispatcher) {
        if (this.controlDispatcher != controlDispatcher) {
            this.controlDispatcher = controlDispatcher != null ? controlDispatcher : new DefaultControlDispatcher();
            invalidateMediaSessionPlaybackState();
        }
    }

    public void setEnabledPlaybackActions(long enabledPlaybackActions) {
        enabledPlaybackActions &= ALL_PLAYBACK_ACTIONS;
        if (this.enabledPlaybackActions != enabledPlaybackActions) {
            this.enabledPlaybackActions = enabledPlaybackActions;
            invalidateMediaSessionPlaybackState();
        }
    }

    public void setQueueNavigator(@Nullable QueueNavigator queueNavigator) {
        if (this.queueNavigator != queueNavigator) {
            this.queueNavigator = queueNavigator;
            invalidateMediaSessionQueue();
            invalidateMediaSessionPlaybackState();
        }
    }

    public void setCustomActionProviders(@Nullable CustomActionProvider... customActionProviders) {
        this.customActionProviders = customActionProviders == null ? new CustomActionProvider[0] : customActionProviders;
        invalidateMediaSessionPlaybackState();
    }

    public void setMediaMetadataProvider(@Nullable MediaMetadataProvider mediaMetadataProvider) {
        if (this.mediaMetadataProvider != mediaMetadataProvider) {
            this.mediaMetadataProvider = mediaMetadataProvider;
            invalidateMediaSessionMetadata();
        }
    }

    public void invalidateMediaSessionMetadata() {
        MediaMetadataCompat metadata = mediaMetadataProvider != null && player != null
                ? mediaMetadataProvider.getMetadata(player) : new MediaMetadataCompat.Builder().build();
        mediaSession.setMetadata(metadata);
    }

    public void invalidateMediaSessionQueue() {
        if (queueNavigator != null && player != null) {
            queueNavigator.onTimelineChanged(player);
        }
    }

    public void invalidateMediaSessionPlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        Player player = this.player;
        if (player == null) {
            builder.setActions(0).setState(PlaybackStateCompat.STATE_NONE, 0, 0, SystemClock.elapsedRealtime());
            mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
            mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
            mediaSession.setPlaybackState(builder.build());
            return;
        }
        customActionMap.clear();
        for (CustomActionProvider provider : customActionProviders) {
            PlaybackStateCompat.CustomAction customAction = provider.getCustomAction(player);
            if (customAction != null) {
                customActionMap.put(customAction.getAction(), provider);
                builder.addCustomAction(customAction);
            }
        }
        ExoPlaybackException playbackError = player.getPlayerError();
        int sessionState = playbackError != null ? PlaybackStateCompat.STATE_ERROR
                : mediaSessionPlaybackState(player.getPlaybackState(), player.getPlayWhenReady());
        if (playbackError != null) {
            // This stub always reports the exception's message with an unknown-error code;
            // ExoPlayer's connector sets an error message only from a custom error or an error
            // message provider, which this stub lacks.
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR,
                    String.valueOf(playbackError.getMessage()));
        }
        long activeQueueItemId = queueNavigator != null ? queueNavigator.getActiveQueueItemId(player)
                : MediaSessionCompat.QueueItem.UNKNOWN_ID;
        float playbackSpeed = player.getPlaybackParameters().speed;
        Bundle extras = new Bundle();
        extras.putFloat(EXTRAS_SPEED, playbackSpeed);
        float sessionPlaybackSpeed = player.isPlaying() ? playbackSpeed : 0f;
        builder.setActions(buildPlaybackActions(player))
                .setActiveQueueItemId(activeQueueItemId)
                .setBufferedPosition(player.getBufferedPosition())
                .setState(sessionState, player.getCurrentPosition(), sessionPlaybackSpeed, SystemClock.elapsedRealtime())
                .setExtras(extras);
        int repeatMode = player.getRepeatMode();
        mediaSession.setRepeatMode(repeatMode == Player.REPEAT_MODE_ONE ? PlaybackStateCompat.REPEAT_MODE_ONE
                : repeatMode == Player.REPEAT_MODE_ALL ? PlaybackStateCompat.REPEAT_MODE_ALL : PlaybackStateCompat.REPEAT_MODE_NONE);
        mediaSession.setShuffleMode(player.getShuffleModeEnabled() ? PlaybackStateCompat.SHUFFLE_MODE_ALL
                : PlaybackStateCompat.SHUFFLE_MODE_NONE);
        mediaSession.setPlaybackState(builder.build());
    }

    private long buildPlaybackActions(Player player) {
        boolean enableSeeking = false;
        boolean enableRewind = false;
        boolean enableFastForward = false;
        Timeline timeline = player.getCurrentTimeline();
        if (!timeline.isEmpty() && !player.isPlayingAd()) {
            enableSeeking = player.isCurrentWindowSeekable();
            enableRewind = enableSeeking && controlDispatcher.isRewindEnabled();
            enableFastForward = enableSeeking && controlDispatcher.isFastForwardEnabled();
        }
        long playbackActions = BASE_PLAYBACK_ACTIONS;
        if (enableSeeking) playbackActions |= PlaybackStateCompat.ACTION_SEEK_TO;
        if (enableFastForward) playbackActions |= PlaybackStateCompat.ACTION_FAST_FORWARD;
        if (enableRewind) playbackActions |= PlaybackStateCompat.ACTION_REWIND;
        playbackActions &= enabledPlaybackActions;
        // Only queue navigator actions are added here; ExoPlayer's connector also adds prepare,
        // rating and caption actions when their callbacks are set.
        long actions = playbackActions;
        if (queueNavigator != null) {
            actions |= QueueNavigator.ACTIONS & queueNavigator.getSupportedQueueNavigatorActions(player);
        }
        return actions;
    }

    private static int mediaSessionPlaybackState(int exoPlayerPlaybackState, boolean playWhenReady) {
        switch (exoPlayerPlaybackState) {
            case Player.STATE_BUFFERING:
                return playWhenReady ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_READY:
                return playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_STOPPED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    private boolean canDispatch(long action) {
        return player != null && (enabledPlaybackActions & action) != 0;
    }

    private boolean canDispatchToQueueNavigator(long action) {
        return player != null && queueNavigator != null
                && (queueNavigator.getSupportedQueueNavigatorActions(player) & action) != 0;
    }

    /**
     * Session callbacks not overridden here keep MediaSessionCompat.Callback's defaults. These
     * include prepare-from, queue editing, rating, captions and media button events. ExoPlayer's
     * connector routes them to its optional preparer, queue editor, rating, caption and media
     * button handlers.
     */
    private final class ComponentListener extends MediaSessionCompat.Callback implements Player.EventListener {
        private int currentWindowIndex;
        private int currentWindowCount;

        // Player.EventListener

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player player = MediaSessionConnector.this.player;
            if (player == null) return;
            int windowCount = player.getCurrentTimeline().getWindowCount();
            int windowIndex = player.getCurrentWindowIndex();
            if (queueNavigator != null) {
                queueNavigator.onTimelineChanged(player);
                invalidateMediaSessionPlaybackState();
            } else if (currentWindowCount != windowCount || currentWindowIndex != windowIndex) {
                invalidateMediaSessionPlaybackState();
            }
            currentWindowCount = windowCount;
            currentWindowIndex = windowIndex;
            invalidateMediaSessionMetadata();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player player = MediaSessionConnector.this.player;
            if (player == null) return;
            if (currentWindowIndex != player.getCurrentWindowIndex()) {
                if (queueNavigator != null) queueNavigator.onCurrentWindowIndexChanged(player);
                currentWindowIndex = player.getCurrentWindowIndex();
                invalidateMediaSessionMetadata();
            }
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            invalidateMediaSessionPlaybackState();
            invalidateMediaSessionQueue();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            invalidateMediaSessionPlaybackState();
        }

        // MediaSessionCompat.Callback

        @Override
        public void onPlay() {
            Player player = MediaSessionConnector.this.player;
            if (!canDispatch(PlaybackStateCompat.ACTION_PLAY)) return;
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                // With no playback preparer in this stub, an idle player is always prepared
                // through the control dispatcher; ExoPlayer's connector uses its preparer instead
                // when one is set.
                controlDispatcher.dispatchPrepare(player);
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }

        @Override
        public void onPause() {
            if (canDispatch(PlaybackStateCompat.ACTION_PAUSE)) {
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
            }
        }

        @Override
        public void onSeekTo(long positionMs) {
            if (canDispatch(PlaybackStateCompat.ACTION_SEEK_TO)) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), positionMs);
            }
        }

        @Override
        public void onFastForward() {
            if (canDispatch(PlaybackStateCompat.ACTION_FAST_FORWARD)) {
                controlDispatcher.dispatchFastForward(player);
            }
        }

        @Override
        public void onRewind() {
            if (canDispatch(PlaybackStateCompat.ACTION_REWIND)) {
                controlDispatcher.dispatchRewind(player);
            }
        }

        @Override
        public void onStop() {
            if (canDispatch(PlaybackStateCompat.ACTION_STOP)) {
                controlDispatcher.dispatchStop(player, true);
            }
        }

        @Override
        public void onSetShuffleMode(int shuffleMode) {
            if (canDispatch(PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE)) {
                boolean shuffleModeEnabled = shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL
                        || shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_GROUP;
                controlDispatcher.dispatchSetShuffleModeEnabled(player, shuffleModeEnabled);
            }
        }

        @Override
        public void onSetRepeatMode(int mediaSessionRepeatMode) {
            if (canDispatch(PlaybackStateCompat.ACTION_SET_REPEAT_MODE)) {
                int repeatMode;
                switch (mediaSessionRepeatMode) {
                    case PlaybackStateCompat.REPEAT_MODE_ALL:
                    case PlaybackStateCompat.REPEAT_MODE_GROUP:
                        repeatMode = Player.REPEAT_MODE_ALL;
                        break;
                    case PlaybackStateCompat.REPEAT_MODE_ONE:
                        repeatMode = Player.REPEAT_MODE_ONE;
                        break;
                    default:
                        repeatMode = Player.REPEAT_MODE_OFF;
                        break;
                }
                controlDispatcher.dispatchSetRepeatMode(player, repeatMode);
            }
        }

        @Override
        public void onSkipToNext() {
            if (canDispatchToQueueNavigator(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)) {
                queueNavigator.onSkipToNext(player, controlDispatcher);
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (canDispatchToQueueNavigator(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)) {
                queueNavigator.onSkipToPrevious(player, controlDispatcher);
            }
        }

        @Override
        public void onSkipToQueueItem(long id) {
            if (canDispatchToQueueNavigator(PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM)) {
                queueNavigator.onSkipToQueueItem(player, controlDispatcher, id);
            }
        }

        @Override
        public void onCustomAction(String action, @Nullable Bundle extras) {
            if (player != null && customActionMap.containsKey(action)) {
                customActionMap.get(action).onCustomAction(player, controlDispatcher, action, extras);
                invalidateMediaSessionPlaybackState();
            }
        }

        @Override
        public void onCommand(String command, @Nullable Bundle extras, @Nullable ResultReceiver cb) {
            if (player != null && queueNavigator != null) {
                // Commands reach only the queue navigator here; ExoPlayer's connector also offers
                // them to its other registered command receivers and stops at the first one that
                // handles the command.
                queueNavigator.onCommand(player, controlDispatcher, command, extras, cb);
            }
        }
    }
}
