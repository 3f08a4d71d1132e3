/*
 * Connects a DisplayModel to a list row. setVariable() stores the model and sets dirty bit 1,
 * invalidateAll() sets bit 2, and both ask for a rebind. executeBindings() then reads the title,
 * description and thumbnail from the model and pushes them to the two text views and the image
 * loader. The constructor registers the binding on its root view and ends with a full invalidate,
 * so the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.image.BindingAdapters;
import app.factory.core.FileCoverSource;
import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

/**
 * Binds a DisplayModel to a list item with an icon, title and description; it has no included
 * bindings, so hasPendingBindings() checks only its own flags.
 */
public class DisplayItemBindingImpl3 extends DisplayItemBinding7 {

    /**
     * Maps R.id.ibOptions to slot 4 of the bindings array; mapBindings() fills the other slots
     * from the views' binding tags.
     */
    public static final SparseIntArray VIEW_IDS;

    // Bit 1: display model changed, bit 2: full rebind requested.
    public long dirtyFlags;

    public DisplayItemBindingImpl3(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings() walks the inflated view tree into an array of 5 slots, which the private
        // constructor then reads by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, VIEW_IDS));
    }

    static {
        VIEW_IDS = new SparseIntArray();
            VIEW_IDS.put(R.id.ibOptions, 4);
    }

    private DisplayItemBindingImpl3(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0], (Button) bindings[4], (RoundedImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        // Fails at construction if no binding component was supplied, because executeBindings()
        // calls getDataBindingUtils() on it.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        // Read and cleared under the lock, so a bit set by a concurrent setVariable() is kept for this pass
        // or the next.
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DisplayModel model = this.mDisplayModel;
        String description = null;
        Object thumbnail = null;
        String title = null;
        FileCoverSource coverSource = null;
        // Bits 1 and 2 both trigger a full rebind: after construction dirty is 2, after
        // setVariable() it is 1, and if both happen before a pass it is 3; each of these gives a
        // non-zero result.
        long changed = dirty & 3L;
        if (changed != 0L) {
            // With a null model all three values stay null, so both texts are set to null and
            // loadImage() receives a null thumbnail.
            if (model != null) {
                description = model.getDisplayDescription();
                title = model.getDisplayTitle();
                thumbnail = model.getDisplayThumbnail();
            }

            coverSource = FileCoverSource.of(thumbnail);
        }

        if (changed != 0L) {
            BindingAdapters dataBindingUtils = this.mBindingComponent.getDataBindingUtils();
            ImageView icon = this.iconImage;
            // Both default drawables are ic_default_thumb, resolved from the image view's context;
            // the remaining loader arguments are null.
            dataBindingUtils.loadImage(icon, thumbnail, null, null, null, null, coverSource, null,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_default_thumb),
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.ic_default_thumb), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, description);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                    return true;
            } else {
                    return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        // Replaces a pending 1 with 2; executeBindings() tests both bits, so the model is still bound.
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count passed to the
        // superclass is 0, so there is nothing to react to here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        // Only variable id 6 is accepted; any other id returns false, and nothing is stored or
        // scheduled.
        if (6 != variableId) {
                handled = false;
        } else {
            this.mDisplayModel = (DisplayModel) value;
            synchronized(this) {
                    this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(6);
            super.requestRebind();
            handled = true;
        }

        return handled;
    }
}
