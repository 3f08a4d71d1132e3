/*
 * Holds the title, price and duration text views of a buy-item row and the BuyItem shown in them.
 * A subclass supplies the views through the constructor, and they stay fixed after that.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.main.reward.model.BuyItem;

public abstract class ItemBuyBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView4;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView durationView2;

    /**
     * The constructor does not set this, so it starts null.
     */
    @Nullable
    public BuyItem buyItem;

    /**
     * Passes component, root and i to ViewDataBinding first. The three TextViews must be given in
     * this order, because swapping two of them still compiles.
     */
    public ItemBuyBinding(Object component, View root, int i, TextView titleView4, TextView priceView, TextView durationView2) {
        super(component, root, i);
        this.titleView4 = titleView4;
        this.priceView = priceView;
        this.durationView2 = durationView2;
    }
}
