/*
 * Holds the views of a media list item (root layout, menu button, rounded thumbnail and three text
 * views) plus a DisplayModel variable, for a concrete binding subclass to fill in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;

public abstract class DisplayItemBaseBinding3 extends ViewDataBinding {
  public DisplayModel displayModel;
  public final ConstraintLayout rootLayout;
  public final ImageButton menuButton;
  public final RoundedImageView thumbImage;
  public final TextView tvDuration;
  public final TextView tvArtist;
  public final TextView tvSongTitle;

  /**
   * Passes the binding component, root view and local field count to ViewDataBinding, then keeps
   * each view reference as given, so a subclass must supply the views in this parameter order.
   */
  public DisplayItemBaseBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageButton menuButton, RoundedImageView thumbImage,
      TextView tvDuration, TextView tvArtist, TextView tvSongTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.menuButton = menuButton;
    this.thumbImage = thumbImage;
    this.tvDuration = tvDuration;
    this.tvArtist = tvArtist;
    this.tvSongTitle = tvSongTitle;
  }
}
