/*
 * Base for a list-item binding that exposes an options button, song image, artwork, thumbnail
 * container and title, artist and album text, plus a DisplayModel variable bound by the subclass.
 * The constructor takes the views in a different order from the field list and stores each once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.ThumbContainerView;
import com.code.domain.app.model.DisplayModel;

public abstract class DisplayItemBinding6
extends ViewDataBinding {
    public final ImageButton optionsButton;
    public final TextView titleText;
    public final ImageView artwork;
    public final TextView artistText;
    public final ImageView songImage;
    public final TextView albumText;
    public final ThumbContainerView thumbContainer;
    public DisplayModel model;

    public DisplayItemBinding6(Object object, View view, int n2, ImageButton imageButton, ThumbContainerView thumbContainerView, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3) {
        super(object, view, n2);
        this.optionsButton = imageButton;
        this.thumbContainer = thumbContainerView;
        this.songImage = imageView;
        this.artwork = imageView2;
        this.titleText = textView;
        this.artistText = textView2;
        this.albumText = textView3;
    }
}
