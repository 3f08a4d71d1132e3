/*
 * Holds the views of one player layout and the media they show, for a subclass that fills and
 * binds them. The subclass constructor passes every view in, and this constructor only stores each
 * one in its final field. Putting the media on screen is left to the subclass's executeBindings.
 * The view fields are public so screens can reach the views directly, and the media field is
 * protected for the subclass to read when it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.player.PlayerButton;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Base of the player skin 6 binding (layout_player_view_6): its bound and id-found views and the
 * bound media (variable 6).
 */
public abstract class FullPlayerBinding extends ViewDataBinding {
    @NonNull
    public final Button btnProgress;
    /**
     * Fields keep the types declared here, so a view held as a plain View, such as this one, needs
     * a cast before any type-specific call.
     */
    @NonNull
    public final View guideline;
    @NonNull
    public final View buttonPlayerTop;
    /**
     * Four PlayerButton fields share one type, as do three ImageView, four TextView and five plain
     * View fields, so only the constructor's argument order keeps them apart.
     */
    @NonNull
    public final PlayerButton buttonPlayerLeft;
    @NonNull
    public final PlayerButton buttonPlayerRight;
    @NonNull
    public final ImageButton ibOptions;
    @NonNull
    public final ImageButton ibPlayPause;
    @NonNull
    public final PlayerButton buttonPlayerNext;
    @NonNull
    public final PlayerButton buttonPlayerLast;
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivFavorite;
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final LottieAnimationView lottieMusicFly;
    @NonNull
    public final LottieAnimationView lottiePlayPause;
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
    public final DefaultTimeBar timeBar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvArtist;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final View verticalBar;
    @NonNull
    public final View verticalBarArtwork;
    @NonNull
    public final View verticalBarSpace;
    /**
     * Null until the subclass sets it; nothing in this class reads it.
     */
    @Nullable
    protected MediaData media;

    /**
     * Arguments are positional and several share a type, so a subclass that passes two of them in
     * swapped order still compiles and puts the wrong view in a field.
     */
    protected FullPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnProgress, View guideline, View buttonPlayerTop, PlayerButton buttonPlayerLeft,
            PlayerButton buttonPlayerRight, ImageButton ibOptions, ImageButton ibPlayPause,
            PlayerButton buttonPlayerNext, PlayerButton buttonPlayerLast, ImageView ivFirst,
            ImageView ivFavorite, ImageView ivThumb, LottieAnimationView lottieMusicFly,
            LottieAnimationView lottiePlayPause, ConstraintLayout playerContent, PlayerView playerView,
            CircularProgressBar progressBarBuffer, LinearLayout progressContainer,
            LinearLayout stateContainer, ThumbContainerView thumbContainer, DefaultTimeBar timeBar,
            TextView tvTitle, TextView tvArtist, TextView tvTime, TextView tvDuration, View verticalBar,
            View verticalBarArtwork, View verticalBarSpace) {
        // The local field count goes straight to ViewDataBinding, which uses it for the observable
        // fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        // No argument is checked, so despite the @NonNull marks a null view is stored as it is.
        this.btnProgress = btnProgress;
        this.guideline = guideline;
        this.buttonPlayerTop = buttonPlayerTop;
        this.buttonPlayerLeft = buttonPlayerLeft;
        this.buttonPlayerRight = buttonPlayerRight;
        this.ibOptions = ibOptions;
        this.ibPlayPause = ibPlayPause;
        this.buttonPlayerNext = buttonPlayerNext;
        this.buttonPlayerLast = buttonPlayerLast;
        this.ivFirst = ivFirst;
        this.ivFavorite = ivFavorite;
        this.ivThumb = ivThumb;
        this.lottieMusicFly = lottieMusicFly;
        this.lottiePlayPause = lottiePlayPause;
        this.playerContent = playerContent;
        this.playerView = playerView;
        this.progressBarBuffer = progressBarBuffer;
        this.progressContainer = progressContainer;
        this.stateContainer = stateContainer;
        this.thumbContainer = thumbContainer;
        this.timeBar = timeBar;
        this.tvTitle = tvTitle;
        this.tvArtist = tvArtist;
        this.tvTime = tvTime;
        this.tvDuration = tvDuration;
        this.verticalBar = verticalBar;
        this.verticalBarArtwork = verticalBarArtwork;
        this.verticalBarSpace = verticalBarSpace;
    }
}
