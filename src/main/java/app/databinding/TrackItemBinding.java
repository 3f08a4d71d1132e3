/*
 * Base binding for a download track row. It keeps eight views as final fields: the root layout, an
 * options button, an icon view, a rounded thumbnail, a progress bar and three text views.
 * mTrackModel is the DownloadItemViewModel shown. TrackItemBindingImpl assigns it in setVariable
 * and registers it for change callbacks, so property updates re-render the row.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.di.factory.download.DownloadItemViewModel;
import com.code.app.view.custom.RoundedImageView;

public abstract class TrackItemBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageButton optionsButton;
    public final ImageView thumbView;
    public final RoundedImageView thumbImage;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView durationView;
    /**
     * Null until setVariable runs; with a null model, executeBindings falls back to default values
     * for every field.
     */
    public DownloadItemViewModel mTrackModel;

    public TrackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ConstraintLayout rootLayout, ImageButton optionsButton, ImageView thumbView,
                            RoundedImageView thumbImage, ProgressBar progressBar, TextView titleView,
                            TextView subtitleView, TextView durationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.optionsButton = optionsButton;
        this.thumbView = thumbView;
        this.thumbImage = thumbImage;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.durationView = durationView;
    }
}
