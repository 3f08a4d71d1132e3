/*
 * Abstract binding for the content of a queue row: play/pause and menu buttons, two cover images,
 * two Lottie animations, a thumbnail container, an artist text and two title views (one marquee,
 * one ellipsized), plus a DisplayModel variable. QueueItemBindingImpl holds one of these and
 * drives it through setDisplayModel().
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.custom.TextViewMarquee;
import com.code.app.view.custom.ThumbContainerView;
import com.code.domain.app.model.DisplayModel;

public abstract class QueueItemContentBinding extends ViewDataBinding {
  public DisplayModel displayModel;
  public final ConstraintLayout rootLayout;
  public final ImageButton ibPlayPause;
  public final ImageButton menuButton;
  public final ImageView ivAlbumCover;
  public final ImageView ivMiniCover;
  public final LottieAnimationView lottieMusicFly;
  public final LottieAnimationView lottiePlayPause;
  public final ThumbContainerView thumbContainer;
  public final TextView tvArtist;
  public final TextView tvAudioTitleEllipsize;
  public final TextViewMarquee tvSongTitle;

  /**
   * Stores each view reference as passed; several parameters share a type, so a subclass must keep
   * this order.
   */
  public QueueItemContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageButton ibPlayPause, ImageButton menuButton,
      ImageView ivAlbumCover, ImageView ivMiniCover, LottieAnimationView lottieMusicFly,
      LottieAnimationView lottiePlayPause, ThumbContainerView thumbContainer, TextView tvArtist,
      TextView tvAudioTitleEllipsize, TextViewMarquee tvSongTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ibPlayPause = ibPlayPause;
    this.menuButton = menuButton;
    this.ivAlbumCover = ivAlbumCover;
    this.ivMiniCover = ivMiniCover;
    this.lottieMusicFly = lottieMusicFly;
    this.lottiePlayPause = lottiePlayPause;
    this.thumbContainer = thumbContainer;
    this.tvArtist = tvArtist;
    this.tvAudioTitleEllipsize = tvAudioTitleEllipsize;
    this.tvSongTitle = tvSongTitle;
  }

  /**
   * QueueItemBindingImpl calls this on each pass whose dirty bits include 1 or 2, before it runs
   * this binding's executeBindings().
   */
  public abstract void setDisplayModel(DisplayModel displayModel);
}
