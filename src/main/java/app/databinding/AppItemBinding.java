/*
 * Base for a view binding that exposes one item layout's action button, icon and three text views,
 * plus an App variable that subclasses bind. The constructor only stores the views it is handed.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.App;

public abstract class AppItemBinding
extends ViewDataBinding {
    public final Button actionButton;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    /**
     * The constructor leaves this null, and it stays unset until assigned elsewhere.
     */
    public App app;

    public AppItemBinding(Object object, View view, int n2, Button button, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        super(object, view, n2);
        this.actionButton = button;
        this.icon = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.detailText = textView3;
    }
}
