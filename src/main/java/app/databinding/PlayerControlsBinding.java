/*
 * Holds final references to the eighteen views of a player controls layout, among them the
 * playback buttons, cover and thumbnail images, two LottieAnimationView instances, an ad
 * container, the PlayerView, a circular progress bar and a DefaultTimeBar with its position and
 * duration texts. The constructor forwards the binding component, root and observed field count to
 * ViewDataBinding, then assigns each view parameter to its field. A subclass must therefore pass
 * the views in exactly the parameter order. mMediaData holds the MediaData the controls display
 * and is not assigned here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class PlayerControlsBinding extends ViewDataBinding {
    public final Button skipButton;
    /**
     * A Guideline only positions constraints inside the ConstraintLayout and draws nothing.
     * Holding a reference lets its position be read or changed at run time.
     */
    public final Guideline guideline;
    public final ImageButton playButton;
    public final ImageButton optionsButton;
    public final ImageView coverImage;
    public final ImageView thumbnailImage;
    public final LottieAnimationView loadingAnimation;
    public final LottieAnimationView playingAnimation;
    public final FrameLayout adContainer;
    public final ConstraintLayout controlsLayout;
    public final PlayerView playerView;
    public final CircularProgressBar circularProgress;
    public final LinearLayout bottomBar;
    public final DefaultTimeBar timeBar;
    public final TextView positionText;
    public final TextView durationText;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Public and mutable; it stays null until a subclass or a caller assigns it.
     */
    public MediaData mMediaData;

    public PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button skipButton, Guideline guideline, ImageButton playButton,
                                 ImageButton optionsButton, ImageView coverImage,
                                 ImageView thumbnailImage, LottieAnimationView loadingAnimation,
                                 LottieAnimationView playingAnimation, FrameLayout adContainer,
                                 ConstraintLayout controlsLayout, PlayerView playerView,
                                 CircularProgressBar circularProgress, LinearLayout bottomBar,
                                 DefaultTimeBar timeBar, TextView positionText, TextView durationText,
                                 TextView titleText, TextView subtitleText) {
        // _localFieldCount tells ViewDataBinding how many observable slots to allocate for change
        // listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.skipButton = skipButton;
        this.guideline = guideline;
        this.playButton = playButton;
        this.optionsButton = optionsButton;
        this.coverImage = coverImage;
        this.thumbnailImage = thumbnailImage;
        this.loadingAnimation = loadingAnimation;
        this.playingAnimation = playingAnimation;
        this.adContainer = adContainer;
        this.controlsLayout = controlsLayout;
        this.playerView = playerView;
        this.circularProgress = circularProgress;
        this.bottomBar = bottomBar;
        this.timeBar = timeBar;
        this.positionText = positionText;
        this.durationText = durationText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
