/*
 * Binds a file list row. The constructor passes the binding component, root and count of observed
 * fields to ViewDataBinding, then keeps the root layout, menu button, thumbnail and two text views
 * as final fields. mItemModel holds the FileItem the row shows. Nothing here assigns it, so it
 * stays null until something sets it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.factory.dalvilor.FileItem;
import com.code.app.view.custom.RoundedImageView;

public abstract class GenericItemBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageButton menuButton;
    public final RoundedImageView thumbImage;
    public final TextView titleView;
    public final TextView subtitleView;
    public FileItem mItemModel;

    public GenericItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ConstraintLayout rootLayout, ImageButton menuButton,
                              RoundedImageView thumbImage, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.menuButton = menuButton;
        this.thumbImage = thumbImage;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
