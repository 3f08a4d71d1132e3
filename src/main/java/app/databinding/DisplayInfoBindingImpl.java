/*
 * Binds a DisplayModel's title, subtitle and thumbnail into a small info layout. setVariable
 * stores the model under dirty bit 1, and invalidateAll sets bit 2. executeBindings clears both
 * under the lock and, if either was set, loads the artwork and sets the two texts. No work depends
 * on bit 2 alone, so both bits lead to the same updates.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.image.BindingAdapters;
import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class DisplayInfoBindingImpl
extends DisplayInfoBinding {
    public long dirtyFlags;
    public final ConstraintLayout root;

    public DisplayInfoBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // There is no id map, so all 4 slots come from the layout: 0 is the root, 1 the artwork, 3
        // the title and 2 the subtitle.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private DisplayInfoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (RoundedImageView)bindings[1], (TextView)bindings[3], (TextView)bindings[2]);
        // Replaced by 2 when invalidateAll runs below.
        this.dirtyFlags = -1;
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.artwork.setTag(null);
        this.root = (ConstraintLayout)bindings[0];
        this.root.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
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
            // A fresh binding therefore runs executeBindings with flags 2, which still passes the
            // mask of 3 and binds null text.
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
            this.model = (DisplayModel)object;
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
            // Taking and clearing the flags in one locked step keeps a concurrent setVariable from
            // being lost, because it sets bit 1 again and requests another rebind.
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DisplayModel model = this.model;
        String title = null;
        long l3 = l2 & 3;
        Object thumbnail;
        String subtitle;
        // One test covers both the mask and a null model. Because title starts as null, all three
        // values are null when there is no model.
        if (l3 != 0 && model != null) {
            subtitle = model.getSubtitle();
            title = model.getTitle();
            thumbnail = model.getThumbnail();
        } else {
            subtitle = null;
            thumbnail = null;
        }
        if (l3 != 0) {
            BindingAdapters dataBindingUtils = this.mBindingComponent.getDataBindingUtils();
            ImageView artworkView = this.artwork;
            // The artwork is loaded with Boolean.TRUE and the default thumb radius in pixels as a
            // float, using ic_default_thumb for both fallback drawables.
            dataBindingUtils.loadImage(artworkView, thumbnail, null, Boolean.TRUE, artworkView.getResources().getDimension(R.dimen.default_thumb_radius), null, null, null, AppCompatResources.getDrawable(this.artwork.getContext(), R.drawable.ic_default_thumb), AppCompatResources.getDrawable(this.artwork.getContext(), R.drawable.ic_default_thumb), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }
}
