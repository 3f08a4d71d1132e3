/*
 * Binds a BuyItem and a Reward onto a reward row. buyItem sets bit 1, reward sets bit 2, and
 * invalidateAll sets the value 4 for a full rebind. executeBindings builds the days text and a
 * negative gems price from the buy item alone, and the end-date text only when both variables are
 * set, by adding the item's days to the later of the reward's current end time and now. Days and
 * price are rewritten for bits 1 or 4, and the end date for any bit.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.main.reward.model.BuyItem;
import com.code.app.view.main.reward.model.Reward;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.concurrent.TimeUnit;

public class RewardItemBinding extends RewardBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds =  new SparseIntArray();
        // Slots 4 to 6 are views without binding expressions; slot 6 (tvMessage) is handed to the
        // base class as labelView.
        sViewsWithIds.put(R.id.gemView, 4);
        sViewsWithIds.put(R.id.lottieGem, 5);
        sViewsWithIds.put(R.id.tvMessage, 6);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * All bits set at first, then set to 4 by the constructor's invalidateAll; bits 1 and 2 track
     * buyItem and reward.
     */
    public long mDirtyFlags = -1L;

    public RewardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private RewardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the days text, slot 2 the end date and slot 3 the price; slot 0, the root, is
        // kept below as rootLayout.
        super(bindingComponent, root, 0, (FrameLayout)bindings[4], (LottieAnimationView)bindings[5], (TextView)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[6]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.daysView.setTag(null);
        this.endDateView.setTag(null);
        this.priceView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Masks used later: 5 is 1 or 4 (buy item or full), and 7 is any bit.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 6 is buyItem and 9 is reward; any other id returns false.
        if (6 == variableId) {
            this.buyItem = (BuyItem)variable;
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(6);
            super.requestRebind();
        } else if (9 == variableId) {
            this.reward = (Reward)variable;
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            this.notifyPropertyChanged(9);
            super.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        String daysText = null;
        String priceText = null;
        String dateText = null;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        BuyItem buyItem = this.buyItem;
        Reward reward = this.reward;
        if ((dirtyFlags & 7L) != 0) {
            // A change to reward alone skips this block, since the days and price texts do not
            // depend on it.
            if ((dirtyFlags & 5L) != 0) {
                if (buyItem != null) {
                    // read buyItem.days
                    int days = buyItem.getDays();
                    // read context.getString(R.string.text_days_additional, buyItem.days)
                    Context context = getRoot().getContext();
                    // The day count is the format argument of the text_days_additional string.
                    daysText = context.getString(R.string.text_days_additional, days);
                    // read "-" + buyItem.getGemsLabel(context)
                    context = getRoot().getContext();
                    // Worked: a gems label of "50" gives the text "-50".
                    priceText = "-" + buyItem.getGemsLabel(context);
                }
            }
            // If either variable is null, dateText stays null and the end-date view is cleared.
            if (buyItem != null && reward != null) {
                // read buyItem.days
                int days = buyItem.getDays();

                // read context.getString(R.string.text_end_in, end date)
                Context context = getRoot().getContext();

                // extend from the current end time, or from now if it has already passed
                long totalRedeemedTime = reward.getTotalRedeemedTime();
                long computedEndTime;
                // Worked: 3 days is 259,200,000 ms; with a reward ending 2 days from now the new
                // end is 5 days out, and with one already past it is 3 days from now.
                long additionalDuration = TimeUnit.DAYS.toMillis(days);
                if (totalRedeemedTime > System.currentTimeMillis()) {
                    computedEndTime = totalRedeemedTime + additionalDuration;
                } else {
                    computedEndTime = System.currentTimeMillis() + additionalDuration;
                }
                Object[] newArgs = new Object[1];
                newArgs[0] = reward.formatDate(computedEndTime);
                dateText = context.getString(R.string.text_end_in, newArgs);
            }
        }

        // Writes the same texts computed under mask 5, so a reward-only change leaves them as they
        // are.
        if ((dirtyFlags & 5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.daysView, daysText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, priceText);
        }
        // Runs for any dirty bit, because the end date depends on both variables.
        if ((dirtyFlags & 7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDateView, dateText);
        }
    }
}
