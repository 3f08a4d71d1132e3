/*
 * Holds the bound DisplayModel and final references to a row's container, icon and three text
 * views. A subclass resolves the views and passes them to the constructor in the declared order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.DisplayModel;

public abstract class DisplayRowBinding extends ViewDataBinding {
    /**
     * Public and not final, and nothing in this type reads it. It is meant to be set by a binding
     * subclass before that subclass updates the views.
     */
    public DisplayModel model;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    public DisplayRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout container, AppCompatImageView icon, TextView firstText,
            TextView secondText, TextView thirdText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
