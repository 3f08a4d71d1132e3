/*
 * Base for a card binding that exposes a divider, artwork, thumbnail container, layout container
 * and three text views, plus a DisplayModel variable that the concrete subclass reads in
 * executeBindings. The constructor stores each view once, and the model starts null.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.ThumbContainerView;
import com.code.domain.app.model.DisplayModel;

public abstract class DisplayCardBinding2
extends ViewDataBinding {
    public final AppCompatImageView divider;
    public final TextView titleText;
    public final AppCompatImageView artwork;
    public final ThumbContainerView thumbContainer;
    public final ConstraintLayout container;
    public final TextView artistText;
    public final TextView durationText;
    public DisplayModel model;

    /**
     * Parameter order differs from field order: the container comes second, and the three text
     * views come last as title, artist, duration. Subclasses pass their bindings array slots in
     * exactly this order, so reordering here silently swaps views.
     */
    public DisplayCardBinding2(Object object, View view, int n2, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView2, ThumbContainerView thumbContainerView, TextView textView, TextView textView2, TextView textView3) {
        super(object, view, n2);
        this.divider = appCompatImageView;
        this.container = constraintLayout;
        this.artwork = appCompatImageView2;
        this.thumbContainer = thumbContainerView;
        this.titleText = textView;
        this.artistText = textView2;
        this.durationText = textView3;
    }
}
