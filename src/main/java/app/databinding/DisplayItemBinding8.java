/*
 * Abstract binding for an item that shows a thumbnail and a description text inside a
 * ConstraintLayout; the description string can change, but the three view references are fixed
 * once the constructor runs.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DisplayItemBinding8 extends ViewDataBinding {
  public String description;
  public final ConstraintLayout rootLayout;
  public final ImageView thumbImage;
  public final TextView tvDescription;

  public DisplayItemBinding8(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView thumbImage, TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.thumbImage = thumbImage;
    this.tvDescription = tvDescription;
  }
}
