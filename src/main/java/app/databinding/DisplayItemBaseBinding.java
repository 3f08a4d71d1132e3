/*
 * Holds the six views of a display item row and a mutable DisplayModel field for subclasses to
 * fill in. The constructor only forwards the component, root and localFieldCount to
 * ViewDataBinding and stores each view in its final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.DisplayModel;

public abstract class DisplayItemBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView ivArtwork;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvInfo;
    // variables
    public DisplayModel model;

    /**
     * Views are stored in parameter order, so a subclass that swaps two of the three TextView
     * arguments still compiles but puts text in the wrong view.
     */
    public DisplayItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView ivIcon
        , ConstraintLayout rootLayout
        , ImageView ivArtwork
        , TextView tvTitle
        , TextView tvSubtitle
        , TextView tvInfo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.rootLayout = rootLayout;
        this.ivArtwork = ivArtwork;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvInfo = tvInfo;
    }
}
