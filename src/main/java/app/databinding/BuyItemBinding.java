/*
 * Binds a BuyItem to a card layout by writing a days text and a gems label into two TextViews. A
 * long dirty-flag field, guarded by synchronizing on the binding, records what changed: setBuyItem
 * sets bit 1 and invalidateAll sets bit 2. executeBindings copies and clears these flags before it
 * touches any view. The constructor maps the inflated views into a four-slot array and passes
 * three TextViews to the parent binding.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.main.reward.model.BuyItem;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BuyItemBinding extends ItemBuyBinding  {

    public final CardView cardView;
    /**
     * Maps the tvRedeem view id to binding slot 3, so mapBindings fills that slot even though the
     * view has no binding expression of its own.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long popupMenuXOffset;

    public BuyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewsWithIds));
    }

    private BuyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        // Starts with every bit set, but invalidateAll below replaces this with 2, so the first
        // executeBindings always writes the views.
        this.popupMenuXOffset = -1;
        cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView4.setTag(null);
        this.priceView.setTag(null);
        // Tags the root view so the data binding library can find this binding from the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        viewsWithIds.put(R.id.tvRedeem, 3);
    }
    @Override
    public boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j = 0;
        String titleText = null, text = null;
        synchronized (this) {
            j = this.popupMenuXOffset;
            this.popupMenuXOffset = 0;
        }
        BuyItem buyItem = this.buyItem;
        // Either bit 1 (item set) or bit 2 (invalidate) triggers a refresh; a null item leaves
        // both strings null, so the text views are cleared.
        if ((j & 3) != 0 && buyItem != null) {
            titleText = buyItem.getGemsLabel(getRoot().getContext());
            Context context = getRoot().getContext();
            // Formats text_days with the item's day count, e.g. a 7-day item gives the text_days
            // string filled with 7.
            text = context.getString(R.string.text_days, buyItem.getDays());
        }
        if ((j & 3) != 0) {
            // The days text goes to titleView4 and the gems label goes to priceView.
            TextViewBindingAdapter.setText(this.titleView4, text);
            TextViewBindingAdapter.setText(this.priceView, titleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.popupMenuXOffset != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.popupMenuXOffset = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 is the only variable accepted; any other id returns false without changing
        // anything.
        if (6 != variableId) {
            return false;
        }
        setBuyItem((BuyItem) variable);
        return true;
    }

    public void setBuyItem(BuyItem buyItem) {
        this.buyItem = buyItem;
        synchronized (this) {
            // ORs instead of assigning so that a pending full invalidate (bit 2) is kept.
            this.popupMenuXOffset |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

}
