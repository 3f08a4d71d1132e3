/*
 * Declares typed references to the views of a full player screen, for a concrete subclass to fill.
 * These include the back, next, repeat and shuffle buttons, the play/pause and options buttons,
 * and the thumbnail, background and favorite images. There are also two Lottie animation views, an
 * ExoPlayer DefaultTimeBar, a circular buffer indicator, and the title, artist and duration texts.
 * The constructor stores each argument in a final field in one fixed order, and the subclass's
 * cast list must follow that order exactly.
 */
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
 * Holds the views of the full player skins (layout_player_view_4 and _5), named by their ids, and
 * the bound MediaData. This class binds nothing itself.
 */
public abstract class PlayerBinding extends ViewDataBinding {

    @NonNull
    public final Button btnProgress;
    /**
     * A ConstraintLayout Guideline is never drawn; it only gives other views a line to anchor to.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final PlayerButton ibBack;
    @NonNull
    public final PlayerButton ibNext;
    @NonNull
    public final ImageButton ibOptions;
    @NonNull
    public final ImageButton ibPlayPause;
    @NonNull
    public final PlayerButton ibRepeat;
    @NonNull
    public final PlayerButton ibShuffle;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView ivFavorite;
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final LottieAnimationView lottieMusicFly;
    @NonNull
    public final LottieAnimationView lottiePlayPause;
    @NonNull
    public final FrameLayout lyricContainer;
    @NonNull
    public final ConstraintLayout playerContent;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final CircularProgressBar progressBarBuffer;
    @NonNull
    public final LinearLayout progressContainer;
    @NonNull
    public final LinearLayout stateContainer;
    @NonNull
    public final ThumbContainerView thumbContainer;
    @NonNull
    public final ThumbContainerView thumbOverlay;
    @NonNull
    public final DefaultTimeBar timeBar;
    @NonNull
    public final TextView tvArtist;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvTitle;
    /**
     * Set by the subclass from variable 6; null until then.
     */
    public MediaData mMedia;

    public PlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnProgress, Guideline guideline, PlayerButton ibBack, PlayerButton ibNext, ImageButton ibOptions, ImageButton ibPlayPause, PlayerButton ibRepeat, PlayerButton ibShuffle, ImageView ivBackground, ImageView ivFavorite, ImageView ivThumb, LottieAnimationView lottieMusicFly, LottieAnimationView lottiePlayPause, FrameLayout lyricContainer, ConstraintLayout playerContent, PlayerView playerView, CircularProgressBar progressBarBuffer, LinearLayout progressContainer, LinearLayout stateContainer, ThumbContainerView thumbContainer, ThumbContainerView thumbOverlay, DefaultTimeBar timeBar, TextView tvArtist, TextView tvDuration, TextView tvTitle) {
        // The superclass is constructed first, so every view field is still unset while
        // ViewDataBinding's constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnProgress = btnProgress;
        this.guideline = guideline;
        // ibBack, ibNext, ibRepeat and ibShuffle all have the PlayerButton type, so arguments
        // passed in the wrong order still compile and wire the wrong button.
        this.ibBack = ibBack;
        this.ibNext = ibNext;
        this.ibOptions = ibOptions;
        this.ibPlayPause = ibPlayPause;
        this.ibRepeat = ibRepeat;
        this.ibShuffle = ibShuffle;
        this.ivBackground = ivBackground;
        this.ivFavorite = ivFavorite;
        this.ivThumb = ivThumb;
        this.lottieMusicFly = lottieMusicFly;
        this.lottiePlayPause = lottiePlayPause;
        this.lyricContainer = lyricContainer;
        this.playerContent = playerContent;
        this.playerView = playerView;
        this.progressBarBuffer = progressBarBuffer;
        this.progressContainer = progressContainer;
        this.stateContainer = stateContainer;
        this.thumbContainer = thumbContainer;
        this.thumbOverlay = thumbOverlay;
        this.timeBar = timeBar;
        this.tvArtist = tvArtist;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
    }
}
