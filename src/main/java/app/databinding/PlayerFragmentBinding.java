/*
 * Abstract data-binding base for the player fragment layout. It keeps a final reference to each of
 * its views and a mutable mediaData slot. A subclass that has already found the views sets them
 * once through the constructor. The class holds no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.MediaData;

public abstract class PlayerFragmentBinding extends ViewDataBinding {


    public final Button btnNext;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final View verticalBarSpace;
    public final ImageButton ibOptions;
    public final ImageButton ibPlayPause;
    public final ImageView ivFavorite;
    public final ImageView ivArtwork;
    public final ImageView ivThumb;
    public final com.airbnb.lottie.LottieAnimationView lottiePlayPause;
    public final com.airbnb.lottie.LottieAnimationView lottieMusicFly;
    public final FrameLayout lyricContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout playerContent;
    public final com.code.app.view.main.player.PlayerView playerView;
    public final com.mikhaellopez.circularprogressbar.CircularProgressBar progressBarBuffer;
    public final LinearLayout progressContainer;
    public final LinearLayout stateContainer;
    public final com.code.app.view.custom.ThumbContainerView thumbContainer;
    public final com.google.android.exoplayer2.ui.DefaultTimeBar timeBar;
    /**
     * Not assigned by the constructor and not final, so it is null until someone sets it.
     */
    public MediaData mediaData;
    public final android.widget.TextView tvAlbum;
    public final android.widget.TextView tvArtist;
    public final android.widget.TextView tvDuration;
    public final android.widget.TextView tvTitle;

    /**
     * Parameter order follows the field order, and many parameters share a type: four TextView,
     * three ImageView, two ImageButton, two LottieAnimationView and two LinearLayout. A subclass
     * that swaps two of them still compiles but puts the wrong view behind a field, so the order
     * must match exactly.
     */
    public PlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnNext
            , androidx.constraintlayout.widget.Guideline guideline
            , View verticalBarSpace
            , ImageButton ibOptions
            , ImageButton ibPlayPause
            , ImageView ivFavorite
            , ImageView ivArtwork
            , ImageView ivThumb
            , com.airbnb.lottie.LottieAnimationView lottiePlayPause
            , com.airbnb.lottie.LottieAnimationView lottieMusicFly
            , FrameLayout lyricContainer
            , androidx.constraintlayout.widget.ConstraintLayout playerContent
            , com.code.app.view.main.player.PlayerView playerView
            , com.mikhaellopez.circularprogressbar.CircularProgressBar progressBarBuffer
            , LinearLayout progressContainer
            , LinearLayout stateContainer
            , com.code.app.view.custom.ThumbContainerView thumbContainer
            , com.google.android.exoplayer2.ui.DefaultTimeBar timeBar
            , android.widget.TextView tvAlbum
            , android.widget.TextView tvArtist
            , android.widget.TextView tvDuration
            , android.widget.TextView tvTitle
    ) {
        // Hands the binding component, root view and observed-field count to ViewDataBinding
        // before any reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.guideline = guideline;
        this.verticalBarSpace = verticalBarSpace;
        this.ibOptions = ibOptions;
        this.ibPlayPause = ibPlayPause;
        this.ivFavorite = ivFavorite;
        this.ivArtwork = ivArtwork;
        this.ivThumb = ivThumb;
        this.lottiePlayPause = lottiePlayPause;
        this.lottieMusicFly = lottieMusicFly;
        this.lyricContainer = lyricContainer;
        this.playerContent = playerContent;
        this.playerView = playerView;
        this.progressBarBuffer = progressBarBuffer;
        this.progressContainer = progressContainer;
        this.stateContainer = stateContainer;
        this.thumbContainer = thumbContainer;
        this.timeBar = timeBar;
        this.tvAlbum = tvAlbum;
        this.tvArtist = tvArtist;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
    }

}
