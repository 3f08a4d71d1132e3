/*
 * Base for a small info binding that exposes a rounded artwork view, title and subtitle text, and
 * a DisplayModel variable read by its subclass. The constructor only stores the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;

public abstract class DisplayInfoBinding
extends ViewDataBinding {
    public final RoundedImageView artwork;
    public final TextView titleText;
    public final TextView subtitleText;
    public DisplayModel model;

    public DisplayInfoBinding(Object object, View view, int n2, RoundedImageView roundedImageView, TextView textView, TextView textView2) {
        super(object, view, n2);
        this.artwork = roundedImageView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
