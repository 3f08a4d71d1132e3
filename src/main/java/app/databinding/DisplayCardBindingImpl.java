/*
 * Binds a DisplayModel onto the card's views. setVariable stores the model and raises dirty bit 1,
 * and invalidateAll sets bit 2. executeBindings, run later by the data binding library, takes and
 * clears the bits under the object lock, reads the model once, and pushes title, description,
 * subtitle, artwork and color into the views through the BindingAdapters component. Bit 2 also
 * triggers padding of the container by the toolbar height. Every access to the bits is
 * synchronized because they are shared between the binding pass and any caller of setVariable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.promotion.DisplayUtils;
import app.image.BindingAdapters;
import app.factory.core.FileCoverSource;
import com.code.app.view.custom.RoundedImageView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class DisplayCardBindingImpl
extends DisplayCardBinding2 {
    /**
     * Maps ids of views with no binding expression to their slots in the array that mapBindings
     * builds, so the superclass can receive them.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long dirtyFlags;
    public final RoundedImageView colorBackgroundView;
    /**
     * These two views exist only on this subclass, and both receive the model's color in
     * executeBindings.
     */
    public final ImageView gradientView;

    static {
        // Views without binding expressions, mapped to their binding index
        viewsWithIds.put(R.id.thumbContainer, 7);
        viewsWithIds.put(R.id.divider, 8);
    }

    public DisplayCardBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills a 9-slot array from the view tree. Slots 7 and 8 come from
        // viewsWithIds, and the private constructor reads every slot by index.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, viewsWithIds));
    }

    private DisplayCardBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are cast into the order the base constructor expects: 8 divider, 0 container, 2
        // artwork, 7 thumbContainer, 5 title, 6 artist, 4 duration. Slots 1 and 3 go to the two
        // fields declared here.
        super(dataBindingComponent, view, 0, (AppCompatImageView)bindings[8], (ConstraintLayout)bindings[0], (AppCompatImageView)bindings[2], (ThumbContainerView)bindings[7], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[4]);
        // Every bit is set until invalidateAll below replaces the value with 2.
        this.dirtyFlags = -1;
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.container.setTag(null);
        this.artwork.setTag(null);
        this.colorBackgroundView = (RoundedImageView)bindings[1];
        this.colorBackgroundView.setTag(null);
        this.gradientView = (ImageView)bindings[3];
        this.gradientView.setTag(null);
        this.titleText.setTag(null);
        this.artistText.setTag(null);
        this.durationText.setTag(null);
        // Registers this binding on the root view under the library's dataBinding tag so it can be
        // looked up from the view.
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
            // This overwrites rather than ORs, so a pending bit 1 is dropped. The next
            // executeBindings still rereads the model, because bit 2 also passes the mask of 3.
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
        // Only variable id 6 is accepted; any other id returns false, so the caller knows it was
        // not handled.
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
            // Taking and clearing the flags in one locked step means a setVariable landing after
            // this point sets bit 1 again and schedules its own rebind instead of being lost.
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DisplayModel model = this.model;
        boolean hasTitle = false;
        Object color = null;
        // The mask of 3 covers both the model bit and the invalidate bit. For example, a fresh
        // binding with no model has flags 2, and 3 & 2 = 2, so the views are bound with null
        // values.
        long l3 = 3 & l2;
        String description;
        String title;
        String subtitle;
        boolean hasDescription;
        Object thumbnail;
        FileCoverSource coverSource;
        if (l3 != 0) {
            if (model != null) {
                subtitle = model.getSubtitle();
                thumbnail = model.getThumbnail();
                description = model.getDescription();
                title = model.getTitle();
                color = model.getColor();
            } else {
                // With no model, every value is null and both visibility flags stay false, hiding
                // the title and artist text.
                subtitle = null;
                thumbnail = null;
                description = null;
                title = null;
            }
            // Derived from the thumbnail even when the thumbnail is null.
            coverSource = FileCoverSource.of(thumbnail);
            hasDescription = description != null;
            if (title != null) {
                hasTitle = true;
            }
        } else {
            subtitle = null;
            description = null;
            title = null;
            thumbnail = null;
            coverSource = null;
            hasDescription = false;
        }
        // Only bit 2, set by invalidateAll, applies the padding; a plain model change gives flags
        // 1, and 1 & 2 = 0 skips it.
        if ((l2 & 2) != 0) {
            this.mBindingComponent.getDataBindingUtils().setPadding(this.container, DisplayUtils.getToolbarHeight(this.getRoot().getContext()), null, null, null);
        }
        if (l3 != 0) {
            BindingAdapters dataBindingUtils = this.mBindingComponent.getDataBindingUtils();
            ImageView artworkView = this.artwork;
            // Loads the thumbnail with the cover source and two fallback drawables, both resolved
            // from the artwork view's context.
            dataBindingUtils.loadImage(artworkView, thumbnail, null, null, null, null, coverSource, null, AppCompatResources.getDrawable(artworkView.getContext(), R.drawable.ic_default_thumb), AppCompatResources.getDrawable(this.artwork.getContext(), R.drawable.default_artwork), null);
            this.mBindingComponent.getDataBindingUtils().setColorBackground(this.colorBackgroundView, color);
            this.mBindingComponent.getDataBindingUtils().setGradientBackground(this.gradientView, color);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            this.mBindingComponent.getDataBindingUtils().setVisible(this.titleText, hasTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistText, description);
            this.mBindingComponent.getDataBindingUtils().setVisible(this.artistText, hasDescription);
            // The subtitle goes to durationText with no visibility toggle, unlike the two texts
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, subtitle);
        }
    }
}
