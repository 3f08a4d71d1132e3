/*
 * Keeps final references to a display row's root layout, options button, rounded thumbnail and
 * title text view, with the DisplayModel meant for them. A subclass supplies all four views
 * through the constructor.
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

public abstract class ItemDisplayBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageButton optionsButton;
    @NonNull
    public final RoundedImageView thumbnailView;
    @NonNull
    public final TextView titleView3;

    /**
     * Starts null because the constructor does not assign it.
     */
    @Nullable
    public DisplayModel displayModel;

    /**
     * Sends component, root and i to ViewDataBinding and then stores each view unchanged. The
     * argument order must match what the subclass passes.
     */
    public ItemDisplayBinding(Object component, View root, int i, ConstraintLayout rootLayout, ImageButton optionsButton,
                              RoundedImageView thumbnailView, TextView titleView3) {
        super(component, root, i);
        this.rootLayout = rootLayout;
        this.optionsButton = optionsButton;
        this.thumbnailView = thumbnailView;
        this.titleView3 = titleView3;
    }
}
