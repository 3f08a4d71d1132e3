/*
 * Abstract base for a card's data binding that holds final references to seven views of one
 * inflated layout and one bindable DisplayModel. A subclass maps the layout's views into an array,
 * passes them to the constructor in a fixed order, and fills them from model when bindings run.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.ThumbContainerView;
import com.code.domain.app.model.DisplayModel;

public abstract class DisplayCardBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final ImageView artworkView;
    @NonNull
    public final ThumbContainerView thumbContainer;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView durationView;
    /**
     * The subclass's setVariable writes this field and marks it dirty; assigning it directly sets
     * no dirty flag and schedules no rebind.
     */
    @Bindable
    public DisplayModel model;

    /**
     * Stores each view as given; _localFieldCount goes to ViewDataBinding and is the number of
     * observable fields watched, which the subclass passes as 0.
     */
    public DisplayCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconView, ConstraintLayout containerLayout, ImageView artworkView, ThumbContainerView thumbContainer, TextView titleView, TextView subtitleView, TextView durationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.artworkView = artworkView;
        this.thumbContainer = thumbContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.durationView = durationView;
    }
}
