package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.CloudFile;

/**
 * Base of the cloud file row binding (list_item_cloud_file): the content area (found by id), the
 * options button, the thumbnail, the two texts and the bound cloud file (variable 6).
 */
public abstract class FileItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ImageButton optionsButton;
    @NonNull
    public final RoundedImageView thumbView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @Nullable
    protected CloudFile mCloudFile;

    protected FileItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout content, ImageButton optionsButton, RoundedImageView thumbView,
            TextView subtitleText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.optionsButton = optionsButton;
        this.thumbView = thumbView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
