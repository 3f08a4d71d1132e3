/*
 * Declares the player screen's binding type: buttons, images, Lottie animations, a nested lyric
 * binding, layout containers, a time bar and three text views, plus the MediaData meant for them.
 * A subclass passes every view through the constructor, which stores each one as final. The one
 * extra step is registering the nested lyric binding as a child of this binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class PlayerBinding4 extends ViewDataBinding {

    @NonNull
    public final Button btnProgress;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageButton ibOptions;
    @NonNull
    public final ImageButton ibPlayPause;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView ivArtwork;
    @NonNull
    public final ImageView ivFavorite;
    @NonNull
    public final LottieAnimationView lottieMusicFly;
    @NonNull
    public final LottieAnimationView lottiePlayPause;
    /**
     * A nested binding, not a view. The constructor registers it as a child.
     */
    @NonNull
    public final LrcBaseBinding lyricView;
    /**
     * The only mutable, nullable member here, and it starts null because the constructor does not
     * set it.
     */
    @Nullable
    public MediaData media;
    @NonNull
    public final ConstraintLayout playerContent;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final CircularProgressBar progressBuffer;
    @NonNull
    public final LinearLayout progressContainer;
    @NonNull
    public final LinearLayout stateContainer;
    @NonNull
    public final ThumbContainerView thumbContainer;
    @NonNull
    public final DefaultTimeBar timeBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView durationView;
    @NonNull
    public final TextView subtitleView;

    /**
     * Calls ViewDataBinding with component, root and i first, then assigns each view in order.
     * Several arguments share a type, such as the three TextViews and four ImageViews, so a wrong
     * order still compiles.
     */
    public PlayerBinding4(Object component, View root, int i, Button btnProgress, Guideline guideline,
                          ImageButton ibOptions, ImageButton ibPlayPause, ImageView ivBackground, ImageView ivArtwork,
                          ImageView ivFavorite, LottieAnimationView lottieMusicFly, LottieAnimationView lottiePlayPause,
                          LrcBaseBinding lyricView, ConstraintLayout playerContent, PlayerView playerView,
                          CircularProgressBar progressBuffer, LinearLayout progressContainer,
                          LinearLayout stateContainer, ThumbContainerView thumbContainer, DefaultTimeBar timeBar,
                          TextView titleView, TextView durationView, TextView subtitleView) {
        super(component, root, i);
        this.btnProgress = btnProgress;
        this.guideline = guideline;
        this.ibOptions = ibOptions;
        this.ibPlayPause = ibPlayPause;
        this.ivBackground = ivBackground;
        this.ivArtwork = ivArtwork;
        this.ivFavorite = ivFavorite;
        this.lottieMusicFly = lottieMusicFly;
        this.lottiePlayPause = lottiePlayPause;
        this.lyricView = lyricView;
        // Registers the included lyric binding as a child of this one, so its rebind requests go
        // through this binding. This runs just after lyricView is stored, so the field and the
        // registration match.
        setContainedBinding(lyricView);
        this.playerContent = playerContent;
        this.playerView = playerView;
        this.progressBuffer = progressBuffer;
        this.progressContainer = progressContainer;
        this.stateContainer = stateContainer;
        this.thumbContainer = thumbContainer;
        this.timeBar = timeBar;
        this.titleView = titleView;
        this.durationView = durationView;
        this.subtitleView = subtitleView;
    }
}
