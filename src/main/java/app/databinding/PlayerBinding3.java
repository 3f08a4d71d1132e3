/*
 * Abstract binding for the player screen. It holds the playback buttons, cover images, Lottie
 * animations, buffer progress ring, time bar and track text views, plus a MediaData variable that
 * a concrete subclass binds. The constructor sets each view reference once, and the final fields
 * keep them from being reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class PlayerBinding3 extends ViewDataBinding {
  /**
   * Not final, unlike the view fields, so it can be replaced after construction.
   */
  public MediaData mediaData;
  public final Button btnProgress;
  public final ImageButton ibOptions;
  public final ImageButton ibPlayPause;
  public final ImageView ivAlbumCover;
  public final ImageView ivFavorite;
  public final ImageView ivMiniCover;
  public final LottieAnimationView lottieMusicFly;
  public final LottieAnimationView lottiePlayPause;
  public final ConstraintLayout lyricContainer;
  public final PlayerView playerView;
  public final CircularProgressBar progressBarBuffer;
  public final LinearLayout progressContainer;
  public final LinearLayout controlContainer;
  public final ThumbContainerView thumbContainer;
  public final DefaultTimeBar timeBar;
  public final TextView tvArtist;
  public final TextView tvDuration;
  public final TextView tvSongTitle;

  /**
   * Stores each view reference unchanged in a fixed order. Several parameters share a type (two
   * ImageButtons, three ImageViews, two Lottie views, two LinearLayouts, three TextViews), so a
   * subclass that swaps two of them would still compile; it must pass them in exactly this order.
   */
  public PlayerBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnProgress, ImageButton ibOptions, ImageButton ibPlayPause, ImageView ivAlbumCover,
      ImageView ivFavorite, ImageView ivMiniCover, LottieAnimationView lottieMusicFly,
      LottieAnimationView lottiePlayPause, ConstraintLayout lyricContainer, PlayerView playerView,
      CircularProgressBar progressBarBuffer, LinearLayout progressContainer,
      LinearLayout controlContainer, ThumbContainerView thumbContainer, DefaultTimeBar timeBar,
      TextView tvArtist, TextView tvDuration, TextView tvSongTitle) {
    // ViewDataBinding receives the binding component, the root view and the count of observable
    // local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProgress = btnProgress;
    this.ibOptions = ibOptions;
    this.ibPlayPause = ibPlayPause;
    this.ivAlbumCover = ivAlbumCover;
    this.ivFavorite = ivFavorite;
    this.ivMiniCover = ivMiniCover;
    this.lottieMusicFly = lottieMusicFly;
    this.lottiePlayPause = lottiePlayPause;
    this.lyricContainer = lyricContainer;
    this.playerView = playerView;
    this.progressBarBuffer = progressBarBuffer;
    this.progressContainer = progressContainer;
    this.controlContainer = controlContainer;
    this.thumbContainer = thumbContainer;
    this.timeBar = timeBar;
    this.tvArtist = tvArtist;
    this.tvDuration = tvDuration;
    this.tvSongTitle = tvSongTitle;
  }
}
