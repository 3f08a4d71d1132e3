package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.player.PlayerButton;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Holds the player screen's views and the bound MediaData. This class binds nothing itself.
 */
public abstract class PlayerBinding extends ViewDataBinding {

    @NonNull
    public final Button shareButton;
    @NonNull
    public final Guideline centerGuideline;
    @NonNull
    public final PlayerButton playButton;
    @NonNull
    public final PlayerButton prevButton;
    @NonNull
    public final ImageButton repeatButton;
    @NonNull
    public final ImageButton shuffleButton;
    @NonNull
    public final PlayerButton skipNextButton;
    @NonNull
    public final PlayerButton skipPrevButton;
    @NonNull
    public final ImageView artworkView;
    @NonNull
    public final ImageView favoriteIcon;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final LottieAnimationView playAnimation;
    @NonNull
    public final LottieAnimationView shuffleAnimation;
    @NonNull
    public final FrameLayout artworkFrame;
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final CircularProgressBar progressRing;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final ThumbContainerView leftThumb;
    @NonNull
    public final ThumbContainerView rightThumb;
    @NonNull
    public final DefaultTimeBar seekBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView artistText;
    @NonNull
    public final TextView durationText;
    /**
     * No code here assigns this field. It stays null until a subclass sets it.
     */
    public MediaData mMedia;

    /**
     * Views arrive by position. Several share a type: four PlayerButtons, two ImageButtons, two
     * ThumbContainerViews, two LottieAnimationViews, three ImageViews and three TextViews. A
     * misordered argument therefore compiles and silently swaps views.
     */
    public PlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button shareButton, Guideline centerGuideline, PlayerButton playButton, PlayerButton prevButton, ImageButton repeatButton, ImageButton shuffleButton, PlayerButton skipNextButton, PlayerButton skipPrevButton, ImageView artworkView, ImageView favoriteIcon, ImageView moreIcon, LottieAnimationView playAnimation, LottieAnimationView shuffleAnimation, FrameLayout artworkFrame, ConstraintLayout controlsLayout, PlayerView playerView, CircularProgressBar progressRing, LinearLayout leftPanel, LinearLayout rightPanel, ThumbContainerView leftThumb, ThumbContainerView rightThumb, DefaultTimeBar seekBar, TextView titleText, TextView artistText, TextView durationText) {
        // _localFieldCount must cover every observable slot index the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.shareButton = shareButton;
        this.centerGuideline = centerGuideline;
        this.playButton = playButton;
        this.prevButton = prevButton;
        this.repeatButton = repeatButton;
        this.shuffleButton = shuffleButton;
        this.skipNextButton = skipNextButton;
        this.skipPrevButton = skipPrevButton;
        this.artworkView = artworkView;
        this.favoriteIcon = favoriteIcon;
        this.moreIcon = moreIcon;
        this.playAnimation = playAnimation;
        this.shuffleAnimation = shuffleAnimation;
        this.artworkFrame = artworkFrame;
        this.controlsLayout = controlsLayout;
        this.playerView = playerView;
        this.progressRing = progressRing;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.leftThumb = leftThumb;
        this.rightThumb = rightThumb;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.artistText = artistText;
        this.durationText = durationText;
    }
}
