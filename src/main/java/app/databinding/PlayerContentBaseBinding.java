/*
 * Keeps the views of a player screen in public final fields for subclasses and their callers, plus
 * a mutable MediaData field named data. The constructor hands the binding component, root view and
 * localFieldCount to ViewDataBinding, then copies each view argument into the field of the same
 * name. Nothing else runs, so no view is configured here and data starts out null.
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
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.main.player.PlayerButton;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Abstract base that holds 23 player views and a MediaData variable. btnProgress is typed Button,
 * while the four transport controls are PlayerButton.
 */
public abstract class PlayerContentBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnProgress;
    @NonNull
    public final PlayerButton btnRepeat;
    @NonNull
    public final PlayerButton btnShuffle;
    @NonNull
    public final ImageButton ibCollapse;
    @NonNull
    public final ImageButton ibPlaylist;
    @NonNull
    public final PlayerButton btnNext;
    @NonNull
    public final PlayerButton btnPrevious;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView ivCover;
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
    public final DefaultTimeBar timeBar;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvTitle;
    // variables
    public MediaData data;

    /**
     * Parameters follow the field order exactly. Several share a type: four PlayerButton, four
     * ImageView, two ImageButton, two LottieAnimationView, two LinearLayout and three TextView.
     * Swapping two of these in a subclass call, for example tvTitle and tvSubtitle, still compiles
     * but wires the wrong view.
     */
    public PlayerContentBaseBinding(Object bindingComponent, View root, int localFieldCount
        , Button btnProgress
        , PlayerButton btnRepeat
        , PlayerButton btnShuffle
        , ImageButton ibCollapse
        , ImageButton ibPlaylist
        , PlayerButton btnNext
        , PlayerButton btnPrevious
        , ImageView ivBackground
        , ImageView ivCover
        , ImageView ivFavorite
        , ImageView ivThumb
        , LottieAnimationView lottieMusicFly
        , LottieAnimationView lottiePlayPause
        , FrameLayout lyricContainer
        , ConstraintLayout playerContent
        , PlayerView playerView
        , CircularProgressBar progressBarBuffer
        , LinearLayout progressContainer
        , LinearLayout stateContainer
        , DefaultTimeBar timeBar
        , TextView tvSubtitle
        , TextView tvDuration
        , TextView tvTitle
    ) {
        // localFieldCount is forwarded unchanged; ViewDataBinding uses it to size its tracking of
        // observable fields.
        super(bindingComponent, root, localFieldCount);
        // References are stored as passed, so these fields point at the same view objects the
        // subclass found in its layout.
        this.btnProgress = btnProgress;
        this.btnRepeat = btnRepeat;
        this.btnShuffle = btnShuffle;
        this.ibCollapse = ibCollapse;
        this.ibPlaylist = ibPlaylist;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.ivBackground = ivBackground;
        this.ivCover = ivCover;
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
        this.timeBar = timeBar;
        this.tvSubtitle = tvSubtitle;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
    }
}
