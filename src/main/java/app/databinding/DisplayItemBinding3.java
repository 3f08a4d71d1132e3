/*
 * Holds the bound DisplayModel and final references to a row's container, icon, rounded cover and
 * two text views. A subclass resolves the views, passes them to the constructor and performs the
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;

public abstract class DisplayItemBinding3 extends ViewDataBinding {
    /**
     * Public and not final: a subclass sets it in setVariable and reads it when it writes the
     * views.
     */
    public DisplayModel model;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RoundedImageView cover;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    public DisplayItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout container, ImageView icon, RoundedImageView cover, TextView title,
            TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.cover = cover;
        this.title = title;
        this.subtitle = subtitle;
    }
}
