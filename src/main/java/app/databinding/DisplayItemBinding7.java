/*
 * Holds typed references to the five views of a display item layout, plus the DisplayModel it
 * shows, so callers reach the views as fields instead of looking them up by id. The constructor
 * hands the binding component, root and observed field count to ViewDataBinding and stores each
 * view. Because the class is abstract, it can only be created through a subclass that supplies
 * those views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;

public abstract class DisplayItemBinding7 extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final Button actionButton;
    public final RoundedImageView iconImage;
    public final TextView titleView;
    public final TextView descriptionView;
    public DisplayModel mDisplayModel;

    public DisplayItemBinding7(Object _bindingComponent, View _root, int _localFieldCount,
                               ConstraintLayout rootLayout, Button actionButton,
                               RoundedImageView iconImage, TextView titleView,
                               TextView descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }
}
