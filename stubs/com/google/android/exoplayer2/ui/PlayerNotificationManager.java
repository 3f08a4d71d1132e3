// Stand-in for ExoPlayer (not served here): PlayerNotificationManager. It builds a real media notification
// (NotificationCompat with MediaStyle) from the app's MediaDescriptionAdapter, posts it through
// NotificationManagerCompat whenever the player's state changes, and turns the notification's action broadcasts
// (previous, play, pause, next, stop, dismiss and the custom actions) into ControlDispatcher calls.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerNotificationManager {

    public interface MediaDescriptionAdapter {
        CharSequence getCurrentContentTitle(Player player);

        @Nullable
        PendingIntent createCurrentContentIntent(Player player);

        @Nullable
        CharSequence getCurrentContentText(Player player);

        @Nullable
        default CharSequence getCurrentSubText(Player player) {
            return null;
        }

        @Nullable
        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);
    }

    public interface CustomActionReceiver {
        Map<String, NotificationCompat.Action> createCustomActions(Context context, int instanceId);

        List<String> getCustomActions(Player player);

        void onCustomAction(Player player, String action, Intent intent);
    }

    public interface NotificationListener {
        default void onNotificationCancelled(int notificationId, boolean dismissedByUser) {}

        default void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {}
    }

    /** Hands a large icon loaded later to the manager; ignored once another notification has been built. */
    public final class BitmapCallback {
        private final int notificationTag;

        private BitmapCallback(int notificationTag) {
            this.notificationTag = notificationTag;
        }

        public void onBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                mainHandler.post(() -> {
                    if (player != null && notificationTag == currentNotificationTag && isNotificationStarted) {
                        startOrUpdateNotification(player, bitmap);
                    }
                });
            }
        }
    }

    public static final String ACTION_PLAY = "com.google.android.exoplayer.play";
    public static final String ACTION_PAUSE = "com.google.android.exoplayer.pause";
    public static final String ACTION_PREVIOUS = "com.google.android.exoplayer.prev";
    public static final String ACTION_NEXT = "com.google.android.exoplayer.next";
    public static final String ACTION_FAST_FORWARD = "com.google.android.exoplayer.ffwd";
    public static final String ACTION_REWIND = "com.google.android.exoplayer.rewind";
    public static final String ACTION_STOP = "com.google.android.exoplayer.stop";
    public static final String EXTRA_INSTANCE_ID = "INSTANCE_ID";
    private static final String ACTION_DISMISS = "com.google.android.exoplayer.dismiss";

    private static int instanceIdCounter;

    private final Context context;
    private final String channelId;
    private final int notificationId;
    private final MediaDescriptionAdapter mediaDescriptionAdapter;
    @Nullable private final NotificationListener notificationListener;
    @Nullable private final CustomActionReceiver customActionReceiver;
    private final Handler mainHandler;
    private final NotificationManagerCompat notificationManager;
    private final IntentFilter intentFilter;
    private final Map<String, NotificationCompat.Action> playbackActions;
    private final Map<String, NotificationCompat.Action> customActions;
    private final PendingIntent dismissPendingIntent;
    private final int instanceId;
    private final Timeline.Window window = new Timeline.Window();
    private final BroadcastReceiver notificationBroadcastReceiver = new NotificationBroadcastReceiver();
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            postStartOrUpdateNotification();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            postStartOrUpdateNotification();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            postStartOrUpdateNotification();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            postStartOrUpdateNotification();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            postStartOrUpdateNotification();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            postStartOrUpdateNotification();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            postStartOrUpdateNotification();
        }
    };

    @Nullable private NotificationCompat.Builder builder;
    @Nullable private List<NotificationCompat.Action> builderActions;
    @Nullable private Player player;
    private ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private boolean isNotificationStarted;
    private int currentNotificationTag;
    @Nullable private MediaSessionCompat.Token mediaSessionToken;
    private boolean usePreviousAction = true;
    private boolean useNextAction = true;
    private boolean usePlayPauseActions = true;
    private boolean useStopAction;
    private boolean useNavigationActionsInCompactView;
    private boolean useChronometer = true;
    private boolean ongoingAllowed = true;
    private boolean colorized = true;
    private int color = Notification.COLOR_DEFAULT;
    private int defaults;
    private int priority = NotificationCompat.PRIORITY_LOW;
    private int visibility = NotificationCompat.VISIBILITY_PUBLIC;
    private int badgeIconType = NotificationCompat.BADGE_ICON_SMALL;
    /**
     * Unlike the library, whose default small icon is its own drawable resource, this stub
     * defaults to the platform's play icon.
     */
    private int smallIconResourceId = android.R.drawable.ic_media_play;

    public static PlayerNotificationManager createWithNotificationChannel(Context context, String channelId,
            int channelName, int notificationId, MediaDescriptionAdapter mediaDescriptionAdapter) {
        return createWithNotificationChannel(context, channelId, channelName, 0, notificationId,
                mediaDescriptionAdapter, null);
    }

    public static PlayerNotificationManager createWithNotificationChannel(Context context, String channelId,
            int channelName, int channelDescription, int notificationId, MediaDescriptionAdapter mediaDescriptionAdapter,
            @Nullable NotificationListener notificationListener) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(channelName),
                    NotificationManager.IMPORTANCE_LOW);
            if (channelDescription != 0) channel.setDescription(context.getString(channelDescription));
            manager.createNotificationChannel(channel);
        }
        return new PlayerNotificationManager(context, channelId, notificationId, mediaDescriptionAdapter,
                notificationListener, null);
    }

    public PlayerNotificationManager(Context context, String channelId, int notificationId,
                                     MediaDescriptionAdapter mediaDescriptionAdapter) {
        this(context, channelId, notificationId, mediaDescriptionAdapter, null, null);
    }

    public PlayerNotificationManager(Context context, String channelId, int notificationId,
                                     MediaDescriptionAdapter mediaDescriptionAdapter,
                                     @Nullable NotificationListener notificationListener) {
        this(context, channelId, notificationId, mediaDescriptionAdapter, notificationListener, null);
    }

    public PlayerNotificationManager(Context context, String channelId, int notificationId,
                                     MediaDescriptionAdapter mediaDescriptionAdapter,
                                     @Nullable CustomActionReceiver customActionReceiver) {
        this(context, channelId, notificationId, mediaDescriptionAdapter, null, customActionReceiver);
    }

    public PlayerNotificationManager(Context context, String channelId, int notificationId,
                                     MediaDescriptionAdapter mediaDescriptionAdapter,
                                     @Nullable NotificationListener notificationListener,
                                     @Nullable CustomActionReceiver customActionReceiver) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.mediaDescriptionAdapter = mediaDescriptionAdapter;
        this.notificationListener = notificationListener;
        this.customActionReceiver = customActionReceiver;
        synchronized (PlayerNotificationManager.class) {
            instanceId = instanceIdCounter++;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        notificationManager = NotificationManagerCompat.from(this.context);
        playbackActions = createPlaybackActions(this.context, instanceId);
        intentFilter = new IntentFilter();
        for (String action : playbackActions.keySet()) intentFilter.addAction(action);
        customActions = customActionReceiver != null
                ? customActionReceiver.createCustomActions(this.context, instanceId) : Collections.emptyMap();
        for (String action : customActions.keySet()) intentFilter.addAction(action);
        dismissPendingIntent = createBroadcastIntent(ACTION_DISMISS, this.context, instanceId);
        intentFilter.addAction(ACTION_DISMISS);
    }

    public final void setPlayer(@Nullable Player player) {
        if (player != null && player.getApplicationLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("The player must run on the main thread");
        }
        if (this.player == player) return;
        if (this.player != null) {
            this.player.removeListener(playerListener);
            if (player == null) stopNotification(false);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
            postStartOrUpdateNotification();
        }
    }

    public final void setControlDispatcher(ControlDispatcher controlDispatcher) {
        if (this.controlDispatcher != controlDispatcher) {
            this.controlDispatcher = controlDispatcher;
            invalidate();
        }
    }

    public final void setUseNavigationActions(boolean useNavigationActions) {
        setUseNextAction(useNavigationActions);
        setUsePreviousAction(useNavigationActions);
    }

    public final void setUseNextAction(boolean useNextAction) {
        if (this.useNextAction != useNextAction) {
            this.useNextAction = useNextAction;
            invalidate();
        }
    }

    public final void setUsePreviousAction(boolean usePreviousAction) {
        if (this.usePreviousAction != usePreviousAction) {
            this.usePreviousAction = usePreviousAction;
            invalidate();
        }
    }

    public final void setUseNavigationActionsInCompactView(boolean useNavigationActionsInCompactView) {
        if (this.useNavigationActionsInCompactView != useNavigationActionsInCompactView) {
            this.useNavigationActionsInCompactView = useNavigationActionsInCompactView;
            invalidate();
        }
    }

    public final void setUsePlayPauseActions(boolean usePlayPauseActions) {
        if (this.usePlayPauseActions != usePlayPauseActions) {
            this.usePlayPauseActions = usePlayPauseActions;
            invalidate();
        }
    }

    public final void setUseStopAction(boolean useStopAction) {
        if (this.useStopAction != useStopAction) {
            this.useStopAction = useStopAction;
            invalidate();
        }
    }

    public final void setMediaSessionToken(MediaSessionCompat.Token token) {
        if (!token.equals(mediaSessionToken)) {
            mediaSessionToken = token;
            invalidate();
        }
    }

    public final void setBadgeIconType(int badgeIconType) {
        this.badgeIconType = badgeIconType;
        invalidate();
    }

    public final void setColorized(boolean colorized) {
        this.colorized = colorized;
        invalidate();
    }

    public final void setDefaults(int defaults) {
        this.defaults = defaults;
        invalidate();
    }

    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public final void setOngoing(boolean ongoing) {
        this.ongoingAllowed = ongoing;
        invalidate();
    }

    public final void setPriority(int priority) {
        this.priority = priority;
        invalidate();
    }

    public final void setSmallIcon(int smallIconResourceId) {
        this.smallIconResourceId = smallIconResourceId;
        invalidate();
    }

    public final void setUseChronometer(boolean useChronometer) {
        this.useChronometer = useChronometer;
        invalidate();
    }

    public final void setVisibility(int visibility) {
        this.visibility = visibility;
        invalidate();
    }

    public void invalidate() {
        if (isNotificationStarted) {
            postStartOrUpdateNotification();
        }
    }

    /**
     * Builds the notification, or returns null when there is none to show (an idle player without media).
     */
    @Nullable
    protected NotificationCompat.Builder createNotification(Player player, @Nullable NotificationCompat.Builder builder,
                                                            boolean ongoing, @Nullable Bitmap largeIcon) {
        if (player.getPlaybackState() == Player.STATE_IDLE && player.getCurrentTimeline().isEmpty()) {
            builderActions = null;
            return null;
        }
        List<String> actionNames = getActions(player);
        List<NotificationCompat.Action> actions = new ArrayList<>(actionNames.size());
        for (String actionName : actionNames) {
            NotificationCompat.Action action = playbackActions.containsKey(actionName)
                    ? playbackActions.get(actionName) : customActions.get(actionName);
            if (action != null) actions.add(action);
        }
        if (builder == null || !actions.equals(builderActions)) {
            builder = new NotificationCompat.Builder(context, channelId);
            builderActions = actions;
            for (NotificationCompat.Action action : actions) builder.addAction(action);
        }
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        if (mediaSessionToken != null) mediaStyle.setMediaSession(mediaSessionToken);
        mediaStyle.setShowActionsInCompactView(getActionIndicesForCompactView(actionNames, player));
        mediaStyle.setShowCancelButton(!ongoing);
        mediaStyle.setCancelButtonIntent(dismissPendingIntent);
        builder.setStyle(mediaStyle);
        builder.setDeleteIntent(dismissPendingIntent)
                .setBadgeIconType(badgeIconType)
                .setOngoing(ongoing)
                .setColor(color)
                .setColorized(colorized)
                .setSmallIcon(smallIconResourceId)
                .setVisibility(visibility)
                .setPriority(priority)
                .setDefaults(defaults);
        if (useChronometer && player.isPlaying() && !player.isCurrentWindowDynamic()) {
            builder.setWhen(System.currentTimeMillis() - player.getContentPosition())
                    .setShowWhen(true)
                    .setUsesChronometer(true);
        } else {
            builder.setShowWhen(false).setUsesChronometer(false);
        }
        builder.setContentTitle(mediaDescriptionAdapter.getCurrentContentTitle(player));
        builder.setContentText(mediaDescriptionAdapter.getCurrentContentText(player));
        builder.setSubText(mediaDescriptionAdapter.getCurrentSubText(player));
        if (largeIcon == null) {
            largeIcon = mediaDescriptionAdapter.getCurrentLargeIcon(player, new BitmapCallback(++currentNotificationTag));
        }
        builder.setLargeIcon(largeIcon);
        builder.setContentIntent(mediaDescriptionAdapter.createCurrentContentIntent(player));
        return builder;
    }

    /**
     * Unlike the library, which can add rewind and fast-forward actions when they are enabled,
     * this stub never adds them to the list. Their actions are still created and registered, so
     * only a broadcast sent from elsewhere can reach them.
     */
    protected List<String> getActions(Player player) {
        boolean enablePrevious = false;
        boolean enableNext = false;
        Timeline timeline = player.getCurrentTimeline();
        if (!timeline.isEmpty() && !player.isPlayingAd()) {
            timeline.getWindow(player.getCurrentWindowIndex(), window);
            enablePrevious = window.isSeekable || !window.isDynamic || player.hasPrevious();
            enableNext = window.isDynamic || player.hasNext();
        }
        List<String> stringActions = new ArrayList<>();
        if (usePreviousAction && enablePrevious) stringActions.add(ACTION_PREVIOUS);
        if (usePlayPauseActions) {
            stringActions.add(shouldShowPauseButton(player) ? ACTION_PAUSE : ACTION_PLAY);
        }
        if (useNextAction && enableNext) stringActions.add(ACTION_NEXT);
        if (customActionReceiver != null) stringActions.addAll(customActionReceiver.getCustomActions(player));
        if (useStopAction) stringActions.add(ACTION_STOP);
        return stringActions;
    }

    protected int[] getActionIndicesForCompactView(List<String> actionNames, Player player) {
        int pauseActionIndex = actionNames.indexOf(ACTION_PAUSE);
        int playActionIndex = actionNames.indexOf(ACTION_PLAY);
        int skipPreviousActionIndex = useNavigationActionsInCompactView ? actionNames.indexOf(ACTION_PREVIOUS) : -1;
        int skipNextActionIndex = useNavigationActionsInCompactView ? actionNames.indexOf(ACTION_NEXT) : -1;
        int[] actionIndices = new int[3];
        int actionCounter = 0;
        if (skipPreviousActionIndex != -1) actionIndices[actionCounter++] = skipPreviousActionIndex;
        boolean showPauseButton = shouldShowPauseButton(player);
        if (pauseActionIndex != -1 && showPauseButton) actionIndices[actionCounter++] = pauseActionIndex;
        else if (playActionIndex != -1 && !showPauseButton) actionIndices[actionCounter++] = playActionIndex;
        if (skipNextActionIndex != -1) actionIndices[actionCounter++] = skipNextActionIndex;
        int[] result = new int[actionCounter];
        System.arraycopy(actionIndices, 0, result, 0, actionCounter);
        return result;
    }

    protected boolean getOngoing(Player player) {
        int playbackState = player.getPlaybackState();
        return (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY)
                && player.getPlayWhenReady();
    }

    private boolean shouldShowPauseButton(Player player) {
        return player.getPlaybackState() != Player.STATE_ENDED && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlayWhenReady();
    }

    private void postStartOrUpdateNotification() {
        mainHandler.removeCallbacks(startOrUpdateRunnable);
        mainHandler.post(startOrUpdateRunnable);
    }

    private final Runnable startOrUpdateRunnable = () -> {
        if (player != null) startOrUpdateNotification(player, null);
    };

    private void startOrUpdateNotification(Player player, @Nullable Bitmap bitmap) {
        boolean ongoing = getOngoing(player);
        builder = createNotification(player, builder, ongoing && ongoingAllowed, bitmap);
        if (builder == null) {
            stopNotification(false);
            return;
        }
        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
        if (!isNotificationStarted) {
            isNotificationStarted = true;
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(notificationBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(notificationBroadcastReceiver, intentFilter);
            }
        }
        if (notificationListener != null) {
            notificationListener.onNotificationPosted(notificationId, notification, ongoing);
        }
    }

    private void stopNotification(boolean dismissedByUser) {
        if (isNotificationStarted) {
            isNotificationStarted = false;
            mainHandler.removeCallbacks(startOrUpdateRunnable);
            notificationManager.cancel(notificationId);
            context.unregisterReceiver(notificationBroadcastReceiver);
            if (notificationListener != null) {
                notificationListener.onNotificationCancelled(notificationId, dismissedByUser);
            }
        }
    }

    private static Map<String, NotificationCompat.Action> createPlaybackActions(Context context, int instanceId) {
        Map<String, NotificationCompat.Action> actions = new HashMap<>();
        // The library takes its action icons and titles from its own drawable and string
        // resources. This stub uses platform drawables and fixed English titles instead, so the
        // titles are not localized.
        actions.put(ACTION_PLAY, new NotificationCompat.Action(android.R.drawable.ic_media_play, "Play",
                createBroadcastIntent(ACTION_PLAY, context, instanceId)));
        actions.put(ACTION_PAUSE, new NotificationCompat.Action(android.R.drawable.ic_media_pause, "Pause",
                createBroadcastIntent(ACTION_PAUSE, context, instanceId)));
        actions.put(ACTION_STOP, new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, "Stop",
                createBroadcastIntent(ACTION_STOP, context, instanceId)));
        actions.put(ACTION_REWIND, new NotificationCompat.Action(android.R.drawable.ic_media_rew, "Rewind",
                createBroadcastIntent(ACTION_REWIND, context, instanceId)));
        actions.put(ACTION_FAST_FORWARD, new NotificationCompat.Action(android.R.drawable.ic_media_ff, "Fast forward",
                createBroadcastIntent(ACTION_FAST_FORWARD, context, instanceId)));
        actions.put(ACTION_PREVIOUS, new NotificationCompat.Action(android.R.drawable.ic_media_previous, "Previous",
                createBroadcastIntent(ACTION_PREVIOUS, context, instanceId)));
        actions.put(ACTION_NEXT, new NotificationCompat.Action(android.R.drawable.ic_media_next, "Next",
                createBroadcastIntent(ACTION_NEXT, context, instanceId)));
        return actions;
    }

    private static PendingIntent createBroadcastIntent(String action, Context context, int instanceId) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_INSTANCE_ID, instanceId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, instanceId, intent, flags);
    }

    private class NotificationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Player player = PlayerNotificationManager.this.player;
            if (player == null || !isNotificationStarted
                    || intent.getIntExtra(EXTRA_INSTANCE_ID, instanceId) != instanceId) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_PLAY.equals(action)) {
                if (player.getPlaybackState() == Player.STATE_IDLE) {
                    controlDispatcher.dispatchPrepare(player);
                } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                    controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
                }
                controlDispatcher.dispatchSetPlayWhenReady(player, true);
            } else if (ACTION_PAUSE.equals(action)) {
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
            } else if (ACTION_PREVIOUS.equals(action)) {
                controlDispatcher.dispatchPrevious(player);
            } else if (ACTION_REWIND.equals(action)) {
                controlDispatcher.dispatchRewind(player);
            } else if (ACTION_FAST_FORWARD.equals(action)) {
                controlDispatcher.dispatchFastForward(player);
            } else if (ACTION_NEXT.equals(action)) {
                controlDispatcher.dispatchNext(player);
            } else if (ACTION_STOP.equals(action)) {
                controlDispatcher.dispatchStop(player, true);
            } else if (ACTION_DISMISS.equals(action)) {
                stopNotification(true);
            } else if (action != null && customActionReceiver != null && customActions.containsKey(action)) {
                customActionReceiver.onCustomAction(player, action, intent);
            }
        }
    }
}
