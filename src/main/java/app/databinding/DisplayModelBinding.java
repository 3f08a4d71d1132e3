/*
 * Abstract holder for a model row layout. It keeps the root ConstraintLayout, an image view, and
 * the title, subtitle and info text views, plus the DisplayModel that a subclass stores through
 * setVariable and binds.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.DisplayModel;

public abstract class DisplayModelBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final AppCompatImageView image;

  public final TextView title;

  public final TextView subtitle;

  public final TextView info;

  /**
   * Written by the subclass's setVariable and read during executeBindings.
   */
  public DisplayModel mModel;

  public DisplayModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, AppCompatImageView image, TextView title, TextView subtitle,
      TextView info) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.info = info;
  }
}
