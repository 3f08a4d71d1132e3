/*
 * Abstract data-binding base for a display item row: it stores final references to the row's icon,
 * artwork, root layout and three text views, plus a mutable displayModel slot that the constructor
 * leaves null.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;

public abstract class DisplayItemBinding extends ViewDataBinding {

    public final AppCompatImageView ivIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final RoundedImageView ivArtwork;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvInfo;
    public DisplayModel displayModel;

    /**
     * Three parameters are TextView, so only their order decides which text view ends up in
     * tvTitle, tvSubtitle or tvInfo.
     */
    public DisplayItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView ivIcon
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , RoundedImageView ivArtwork
            , TextView tvTitle
            , TextView tvSubtitle
            , TextView tvInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.rootLayout = rootLayout;
        this.ivArtwork = ivArtwork;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvInfo = tvInfo;
    }

}
