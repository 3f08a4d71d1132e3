/*
 * Binds one UsageItem to a row: its image goes into an image view, loaded with a radius from
 * resources and the "fit" option, and its message goes into a label that hides when the message is
 * null. setVariable stores the item and requests a rebind. executeBindings clears the dirty flags
 * under the lock and writes both views. mDirtyFlags, accessed only under the object lock, ties the
 * setter, invalidateAll and hasPendingBindings to the binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.flowiemusic.tiles.mp3.player.magictiles.R;

import app.usage.ui.UsageItem;

public class UsageItemViewBinding extends UsageItemBinding {
    // 0x1: bound variable changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;
    /**
     * Slot 0, the layout's outer view. The constructor's root parameter shadows this field.
     */
    @NonNull
    public final ConstraintLayout root;
    public UsageItemViewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots and no id map: the library fills the root at 0, the image at 1 and the label
        // at 2 from the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private UsageItemViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // executeBindings calls mBindingComponent, so a null component is rejected at
        // construction.
        this.ensureBindingComponentIsNotNull(app.image.BindingAdapters.class);
        this.image.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.label.setTag(null);
        // Uses the parameter, not the field, to register this binding on the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 is handled; anything else returns false.
        if (6 == variableId) {
            this.usage = (UsageItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock lets an item set in the middle of a pass trigger
            // another pass.
            mDirtyFlags = 0L;
        }
        UsageItem usage = this.usage;
        String usageMessage = null;
        boolean messageNotNull = false;
        Object usageImage = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (usage != null) {
                    usageImage = usage.image;
                    usageMessage = usage.message;
                }
                // A null item or a null message leaves the label hidden with null text.
                messageNotNull = usageMessage != null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both drawables passed are the same icon, and the radius is read from resources on
            // every pass.
            mBindingComponent.getDataBindingUtils().loadImage(this.image, usageImage, null, Boolean.TRUE,
                    this.image.getResources().getDimension(R.dimen.usage_image_radius), "fit", null, null,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable.ic_more_horiz_black_24dp),
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable.ic_more_horiz_black_24dp), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, usageMessage);
            mBindingComponent.getDataBindingUtils().setVisible(this.label, messageNotNull);
        }
    }
}
