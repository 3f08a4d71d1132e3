/*
 * Base binding for a media row that keeps the action button, icon, rounded thumbnail, title and
 * subtitle as final fields set once in the constructor. mMediaData is the row's MediaData.
 * MediaItemBindingImpl assigns it in setVariable and reads it in executeBindings to fill these
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.MediaData;

public abstract class MediaItemBinding extends ViewDataBinding {
    public final Button actionButton;
    public final ImageView iconView;
    public final RoundedImageView thumbImage;
    public final TextView titleView;
    public final TextView subtitleView;
    public MediaData mMediaData;

    public MediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            Button actionButton, ImageView iconView, RoundedImageView thumbImage,
                            TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.thumbImage = thumbImage;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
