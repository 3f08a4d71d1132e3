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
    @NonNull
    public final ConstraintLayout root;
    public UsageItemViewBinding(@NonNull d3.l.e bindingComponent, @NonNull View root) {
        // With no id map, the three slots are exactly the ones cast here: 0 root, 1 image, 2
        // label.
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 3, null, null));
    }
    private UsageItemViewBinding(d3.l.e bindingComponent, View root,
             Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.d(app.image.BindingAdapters.class);
        this.image.setTag(null);
        // The root is kept here because UsageItemBinding has no field for it.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.label.setTag(null);
        root.setTag(d3.l.q.a.dataBinding, this);
        this.k();
    }
    @Override
    public boolean s(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled. The value must be a UsageItem or null, or the cast
        // throws.
        if (6 == variableId) {
            this.usage = (UsageItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            b(6);
            super.r();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean o(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void k() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        r();
    }

    @Override
    public void e() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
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
                // The label is hidden when the message is null. The image has no visibility check.
                messageNotNull = usageMessage != null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // getDimension returns pixels as a float, so the corner radius follows screen density.
            // Both drawable arguments use the same icon.
            q.getDataBindingUtils().loadImage(this.image, usageImage, null, Boolean.TRUE,
                    this.image.getResources().getDimension(R.dimen.usage_image_radius), "fit", null, null,
                    d3.b.l.a.b.b(this.image.getContext(), R.drawable.ic_more_horiz_black_24dp),
                    d3.b.l.a.b.b(this.image.getContext(), R.drawable.ic_more_horiz_black_24dp), null);
            d3.b.k.g0.Y0(this.label, usageMessage);
            q.getDataBindingUtils().setVisible(this.label, messageNotNull);
        }
    }
}
