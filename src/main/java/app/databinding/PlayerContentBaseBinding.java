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
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.main.player.PlayerButton;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Abstract base that holds 23 player views and a MediaData variable. btnNext is typed Button,
 * while the other three transport controls are PlayerButton.
 */
public abstract class PlayerContentBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnNext;
    @NonNull
    public final PlayerButton btnPrevious;
    @NonNull
    public final PlayerButton btnPlayPause;
    @NonNull
    public final ImageButton ibOptions;
    @NonNull
    public final ImageButton ibPlayPause;
    @NonNull
    public final PlayerButton btnSkipForward;
    @NonNull
    public final PlayerButton btnSkipBack;
    @NonNull
    public final ImageView ivArtwork;
    @NonNull
    public final ImageView ivFavorite;
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final LottieAnimationView lottiePlayPause;
    @NonNull
    public final LottieAnimationView lottieMusicFly;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ConstraintLayout playerContent;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final CircularProgressBar circularProgress;
    @NonNull
    public final LinearLayout stateContainer;
    @NonNull
    public final LinearLayout progressContainer;
    @NonNull
    public final DefaultTimeBar timeBar;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    // variables
    public MediaData data;

    /**
     * The parameter order alone decides which view lands in which field. Runs of the same type
     * (PlayerButton, ImageView, LinearLayout, TextView) mean a swapped argument compiles and
     * silently binds the wrong view.
     */
    public PlayerContentBaseBinding(Object bindingComponent, View root, int localFieldCount
        , Button btnNext
        , PlayerButton btnPrevious
        , PlayerButton btnPlayPause
        , ImageButton ibOptions
        , ImageButton ibPlayPause
        , PlayerButton btnSkipForward
        , PlayerButton btnSkipBack
        , ImageView ivArtwork
        , ImageView ivFavorite
        , ImageView ivThumb
        , ImageView ivBackground
        , LottieAnimationView lottiePlayPause
        , LottieAnimationView lottieMusicFly
        , FrameLayout adContainer
        , ConstraintLayout playerContent
        , PlayerView playerView
        , CircularProgressBar circularProgress
        , LinearLayout stateContainer
        , LinearLayout progressContainer
        , DefaultTimeBar timeBar
        , TextView tvDuration
        , TextView tvTitle
        , TextView tvSubtitle
    ) {
        // Fields are assigned only after the super call, so nothing in ViewDataBinding's
        // constructor can see them set.
        super(bindingComponent, root, localFieldCount);
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.btnPlayPause = btnPlayPause;
        this.ibOptions = ibOptions;
        this.ibPlayPause = ibPlayPause;
        this.btnSkipForward = btnSkipForward;
        this.btnSkipBack = btnSkipBack;
        this.ivArtwork = ivArtwork;
        this.ivFavorite = ivFavorite;
        this.ivThumb = ivThumb;
        this.ivBackground = ivBackground;
        this.lottiePlayPause = lottiePlayPause;
        this.lottieMusicFly = lottieMusicFly;
        this.adContainer = adContainer;
        this.playerContent = playerContent;
        this.playerView = playerView;
        this.circularProgress = circularProgress;
        this.stateContainer = stateContainer;
        this.progressContainer = progressContainer;
        this.timeBar = timeBar;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }
}
