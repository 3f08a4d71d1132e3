/*
 * Abstract base for a picker row's data binding that keeps references to two rounded images, an
 * icon and a label, plus one bindable PickerItem. A subclass maps the layout, passes the views in
 * this order, and fills them from itemModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.view.main.picker.dialog.PickerItem;
import com.code.app.view.custom.RoundedImageView;

public abstract class ThumbBaseBinding extends ViewDataBinding {

    @NonNull
    public final RoundedImageView firstImageView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RoundedImageView secondImageView;
    @NonNull
    public final TextView labelView;
    /**
     * Assigning this directly marks nothing dirty; the subclass's setter handles the rebind.
     */
    @Bindable
    public PickerItem itemModel;

    public ThumbBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView firstImageView, ImageView iconView, RoundedImageView secondImageView, TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImageView = firstImageView;
        this.iconView = iconView;
        this.secondImageView = secondImageView;
        this.labelView = labelView;
    }
}
