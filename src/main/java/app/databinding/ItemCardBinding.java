/*
 * Holds the views of a card item layout as final fields, together with the DisplayModel to bind.
 * It has no binding logic of its own, so a concrete subclass must pass the views in and write them
 * from mModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;

public abstract class ItemCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final ImageView thumbView;
    @NonNull
    public final RoundedImageView artworkImage;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView durationText;
    public DisplayModel mModel;

    public ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton menuButton, ImageButton moreButton, ImageView thumbView, RoundedImageView artworkImage, ConstraintLayout containerLayout, TextView titleText, TextView subtitleText, TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuButton = menuButton;
        this.moreButton = moreButton;
        this.thumbView = thumbView;
        this.artworkImage = artworkImage;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }
}
