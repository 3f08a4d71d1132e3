package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.MediaArtist;

/**
 * Base of the home artist tile binding (list_item_home_artist_item): the artwork and name views and
 * the bound artist (variable 6).
 */
public abstract class ArtistItemBindingBase extends ViewDataBinding {
    @NonNull
    public final RoundedImageView artworkView;
    @NonNull
    public final TextView titleText;
    @Nullable
    protected MediaArtist mArtist;

    protected ArtistItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            RoundedImageView artworkView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artworkView = artworkView;
        this.titleText = titleText;
    }
}
