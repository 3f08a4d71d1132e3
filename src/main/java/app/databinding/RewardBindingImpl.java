/*
 * Fills the reward screen from a Reward: the gem total, plus an ads-free message that depends on
 * whether the redeemed time has passed. setVariable stores the reward under dirty bit 1, and
 * invalidateAll sets bit 2. executeBindings takes and clears the bits under the lock and formats
 * both strings only when a bit is set and a reward exists. When bit 2 is set, it also loads the
 * current media artwork and pads the toolbar by the status bar height, so the artwork follows the
 * current media only when invalidateAll runs, not when the reward changes.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import app.promotion.DisplayUtils;
import app.image.BindingAdapters;
import app.factory.core.MediaRepository;
import app.factory.core.MediaThemeUtils;
import com.code.app.view.main.reward.model.Reward;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public class RewardBindingImpl
extends RewardBinding {
    /**
     * Maps five views without expressions to slots 5 to 9 of the bindings array.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long dirtyFlags;
    public final ConstraintLayout root;

    static {
        // Views without binding expressions, mapped to their binding index
        viewsWithIds.put(R.id.appBar, 5);
        viewsWithIds.put(R.id.gemView, 6);
        viewsWithIds.put(R.id.lottieGem, 7);
        viewsWithIds.put(R.id.btnRedeem, 8);
        viewsWithIds.put(R.id.listView, 9);
    }

    public RewardBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // There are 10 slots: 0 is the root layout, 1 the artwork, 2 the toolbar, 3 the gems text
        // and 4 the ads-free text.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, viewsWithIds));
    }

    private RewardBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (AppBarLayout)bindings[5], (MaterialButton)bindings[8], (ConstraintLayout)bindings[6], (AppCompatImageView)bindings[1], (RecyclerView)bindings[9], (LottieAnimationView)bindings[7], (Toolbar)bindings[2], (TextView)bindings[4], (TextView)bindings[3]);
        // Replaced by 2 when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1;
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.artwork.setTag(null);
        this.root = (ConstraintLayout)bindings[0];
        this.root.setTag(null);
        this.toolbar.setTag(null);
        this.adsFreeText.setTag(null);
        this.gemsText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int n2, Object object, int n3) {
        return false;
    }

    @Override
    public boolean setVariable(int n2, Object object) {
        if (6 == n2) {
            // The cast is unchecked, so an object of another type passed with id 6 throws
            // ClassCastException.
            this.reward = (Reward)object;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            this.notifyPropertyChanged(6);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long l2;
        synchronized (this) {
            // Snapshot and clear in one locked step, so a reward set mid-bind sets bit 1 again and
            // schedules another pass.
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Reward reward = this.reward;
        long l3 = 3 & l2;
        String gemsMessage;
        String adsFreeMessage;
        if (l3 != 0 && reward != null) {
            Context context = this.getRoot().getContext();
            // The gem count is boxed into the format arguments of message_total_gems.
            gemsMessage = context.getString(R.string.message_total_gems, Integer.valueOf(reward.getGems()));
            Context context2 = this.getRoot().getContext();
            // Only a time strictly earlier than now counts as ended. For example, a redeemed time
            // equal to the current millis still shows the "to" message with the formatted date.
            if (reward.getTotalRedeemedTime() < System.currentTimeMillis()) {
                adsFreeMessage = context2.getString(R.string.message_ads_free_ended_title);
            } else {
                adsFreeMessage = context2.getString(R.string.message_ads_free_to_title, reward.formatDate(reward.getTotalRedeemedTime()));
            }
        } else {
            // If the mask passes but the reward is null, both texts are set to null below,
            // clearing them.
            adsFreeMessage = null;
            gemsMessage = null;
        }
        // These steps run only when bit 2 is set; a reward update alone gives flags 1 and skips
        // the artwork and padding.
        if ((l2 & 2) != 0) {
            // Reads the repository's current media at bind time; the artwork is not refreshed when
            // that value later changes unless invalidateAll runs again.
            MediaData data = MediaRepository.currentMedia.getValue();
            MediaThemeUtils.INSTANCE.loadArtworkSafely(this.artwork, data);
            this.mBindingComponent.getDataBindingUtils().setPadding(this.toolbar, DisplayUtils.getStatusBarHeight(this.getRoot().getContext()), null, null, null);
        }
        if (l3 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adsFreeText, adsFreeMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gemsText, gemsMessage);
        }
    }
}
