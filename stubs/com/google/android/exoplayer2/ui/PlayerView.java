// Stand-in for ExoPlayer (not served here): PlayerView as a plain frame with an artwork image (the default
// artwork, as shown for media without video) and a PlayerControlView. The stand-in player has no video output.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;

    private final ImageView artworkView;
    private final PlayerControlView controller;
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            maybeShowController();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            maybeShowController();
        }
    };

    @Nullable private Player player;
    @Nullable private Drawable defaultArtwork;
    private boolean useArtwork = true;
    private boolean useController = true;
    private boolean controllerAutoShow = true;
    private int resizeMode = RESIZE_MODE_FIT;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        artworkView.setVisibility(GONE);
        addView(artworkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller = new PlayerControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setPlayer(@Nullable Player player) {
        if (this.player == player) return;
        if (this.player != null) this.player.removeListener(playerListener);
        this.player = player;
        if (player != null) player.addListener(playerListener);
        if (useController) controller.setPlayer(player);
        updateArtwork();
        maybeShowController();
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    /**
     * Unlike the library, where the resize mode sizes the video content frame, this stub only
     * changes how the artwork image is scaled.
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        switch (resizeMode) {
            case RESIZE_MODE_ZOOM:
                artworkView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case RESIZE_MODE_FILL:
                artworkView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            default:
                artworkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public boolean getUseArtwork() {
        return useArtwork;
    }

    public void setUseArtwork(boolean useArtwork) {
        this.useArtwork = useArtwork;
        updateArtwork();
    }

    @Nullable
    public Drawable getDefaultArtwork() {
        return defaultArtwork;
    }

    public void setDefaultArtwork(@Nullable Drawable defaultArtwork) {
        this.defaultArtwork = defaultArtwork;
        updateArtwork();
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (useController) {
            controller.setPlayer(player);
        } else {
            controller.hide();
            controller.setPlayer(null);
        }
    }

    public void setControlDispatcher(@Nullable ControlDispatcher controlDispatcher) {
        controller.setControlDispatcher(controlDispatcher);
    }

    public boolean getControllerAutoShow() {
        return controllerAutoShow;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public int getControllerShowTimeoutMs() {
        return controller.getShowTimeoutMs();
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        controller.setShowTimeoutMs(controllerShowTimeoutMs);
    }

    public void showController() {
        if (useController) controller.show();
    }

    public void hideController() {
        controller.hide();
    }

    /**
     * Unlike the library, which returns its ad overlay and controller views, this stub always
     * returns an empty array.
     */
    public View[] getAdOverlayViews() {
        return new View[0];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || player == null || event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (controller.isVisible()) controller.hide();
        else controller.show();
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    private void maybeShowController() {
        Player p = player;
        if (!useController || !controllerAutoShow || p == null) return;
        int state = p.getPlaybackState();
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED || !p.getPlayWhenReady()) {
            controller.show();
        }
    }

    private void updateArtwork() {
        // Unlike the library, which shows artwork taken from the media's metadata and falls back
        // to the default artwork, this stub only ever shows the default artwork.
        boolean show = useArtwork && defaultArtwork != null;
        artworkView.setImageDrawable(show ? defaultArtwork : null);
        artworkView.setVisibility(show ? VISIBLE : GONE);
    }
}
