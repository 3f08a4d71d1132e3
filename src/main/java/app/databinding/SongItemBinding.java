/*
 * Stores the views of the album details header for a generated subclass, which supplies them
 * through the constructor and writes the model it binds into the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;

/**
 * Base of the album details header binding (list_item_details_header_album): the root, the
 * artwork, the three texts and the bound model (variable 6).
 */
public abstract class SongItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout songRootView;
    @NonNull
    public final RoundedImageView thumbnail;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView artistView;
    @NonNull
    public final TextView durationView;
    @Nullable
    protected DisplayModel model;

    /**
     * Views are kept exactly as passed; songRootView is an argument apart from _root, so the
     * subclass decides whether both are the same view, and _localFieldCount is handed to
     * ViewDataBinding unchanged.
     */
    protected SongItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout songRootView, RoundedImageView thumbnail, TextView titleView,
            TextView artistView, TextView durationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.songRootView = songRootView;
        this.thumbnail = thumbnail;
        this.titleView = titleView;
        this.artistView = artistView;
        this.durationView = durationView;
    }
}
