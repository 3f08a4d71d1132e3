/*
 * Holds the views of a folder row for a generated binding subclass, which finds them, passes them
 * to the constructor and writes the model field it binds; this class only stores them and binds
 * nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;

/**
 * Base of the folder row binding (list_item_folder): the content area and options button (found by
 * id), the thumbnail, the three texts and the bound model (variable 6).
 */
public abstract class MediaItemBinding2 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ImageButton ibOptions;
    @NonNull
    public final RoundedImageView thumbnailView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView durationText;
    @Nullable
    protected DisplayModel model;

    protected MediaItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout content, ImageButton ibOptions, RoundedImageView thumbnailView,
            TextView titleText, TextView subtitleText, TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.ibOptions = ibOptions;
        this.thumbnailView = thumbnailView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }
}
