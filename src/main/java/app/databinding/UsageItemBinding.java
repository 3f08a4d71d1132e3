/*
 * Holds the bound UsageItem and final references to an image and a label. A subclass passes the
 * views in and performs the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.usage.ui.UsageItem;

public abstract class UsageItemBinding extends ViewDataBinding {
    /**
     * Public and not final: it is replaced whenever a binding receives a new item.
     */
    public UsageItem usage;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView label;
    public UsageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView image, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.label = label;
    }
}
