/*
 * Abstract base for a list row's data binding that holds final references to seven views,
 * including an options button and a rounded artwork image, plus one bindable DisplayModel. A
 * subclass maps the layout into a view array, passes the views here in a fixed order, and fills
 * them from model during executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.domain.app.model.DisplayModel;

public abstract class DisplayItemBaseBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final ImageButton optionsButton;
    @NonNull
    public final ThumbContainerView thumbContainer;
    @NonNull
    public final RoundedImageView artworkView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView detailView;
    /**
     * Written by the subclass's setVariable together with a dirty bit; assigning it directly
     * schedules no rebind.
     */
    @Bindable
    public DisplayModel model;

    /**
     * Stores the views as given; _localFieldCount is the number of observable fields
     * ViewDataBinding tracks, and the subclass passes 0.
     */
    public DisplayItemBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout containerLayout, ImageButton optionsButton, ThumbContainerView thumbContainer, RoundedImageView artworkView, TextView titleView, TextView subtitleView, TextView detailView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.optionsButton = optionsButton;
        this.thumbContainer = thumbContainer;
        this.artworkView = artworkView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }
}
