/*
 * Binds a DisplayModel to a section row: the model's title goes into titleText and its children
 * list into itemsList, through the component's BindingAdapters.setRecyclerData. setVariable stores
 * the model and sets bit 0, and invalidateAll sets bit 1. executeBindings reads and clears both
 * bits under the lock and writes the two views if either is set. The model is not observed, so
 * later changes inside it appear only after it is set again or invalidateAll runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.image.BindingAdapters;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.List;

public class SectionItemBinding extends SectionItemBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // ivDisposal has an id and no binding tag, so mapBindings finds it through this table and
        // stores it at index 3. It is passed to the base class but never bound, so its tag is not
        // cleared below.
        sViewsWithIds.put(R.id.ivDisposal, 3);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public SectionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.code.app.view.custom.BindableRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Fails early if the component cannot supply BindingAdapters, which setRecyclerData below
        // depends on.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemsList.setTag(null);
        this.titleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the full-rebind bit, so the first pass writes the title and list even if no model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and leaves the flags
        // unchanged.
        if (6 == variableId) {
            this.mModel = (DisplayModel) variable;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DisplayModel model = mModel;
        List modelChildren = null;
        java.lang.String modelTitle = null;
        long modelChanged = dirtyFlags & 0x3L;

        // A null model leaves both values null, so setRecyclerData receives a null list and the
        // title is cleared.
        if (modelChanged != 0 && model != null) {
            modelTitle = model.getTitle();
            modelChildren = model.getChildren();
        }
        if (modelChanged != 0) {
            // The list from getChildren is handed over on every pass with bit 0 or bit 1 set, even
            // when it is the same list as before.
            mBindingComponent.getDataBindingUtils().setRecyclerData(this.itemsList, modelChildren);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelTitle);
        }
    }
    // bit 0: model changed, bit 1: rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
