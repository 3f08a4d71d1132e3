/*
 * Keeps a home section row in step with one DisplayModel through two dirty bits guarded by the
 * binding's own lock. The constructor hands the tagged views to ListSectionBinding, clears their
 * tags and calls invalidateAll. setVariable with id 6 stores the model and sets bit 0.
 * executeBindings takes and zeroes the flags and, when either bit is set, rewrites both texts, the
 * action text's visibility and the nested list's data.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.image.BindingAdapters;

import com.code.app.view.custom.BindableRecyclerView;
import com.code.domain.app.model.DisplayModel;

import java.util.List;

/**
 * Binds a DisplayModel (the top-artists row of the home tab) to a titled section
 * (list_item_home_artist_list): the title, the subtitle as action text, and the children in the
 * nested list.
 */
public class ChildrenListBindingImpl extends ListSectionBinding {

    /**
     * Root of the row, slot 0 of the mapped bindings; it is not among the views passed to the base
     * class.
     */
    @NonNull
    public final ConstraintLayout mboundView0;
    // Bit 0: model changed, bit 1: full rebind requested.
    public long mDirtyFlags = -1L;

    public ChildrenListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // All four views come from layout tags in slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    /**
     * The base takes the list from slot 3, the title from slot 1 and the action text from slot 2,
     * in that parameter order.
     */
    private ChildrenListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (BindableRecyclerView) bindings[3], (TextView) bindings[1],
                (TextView) bindings[2]);
        ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemsList.setTag(null);
        this.titleText.setTag(null);
        this.actionText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves the flags at 2, so the first executeBindings fills every view even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Stores the model before marking bit 0, so the next pass reads the new value; any other
        // id returns false and changes nothing.
        if (6 == variableId) {
            this.mModel = (DisplayModel) variable;
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DisplayModel model = this.mModel;
        String title = null;
        String subtitle = null;
        List children = null;
        boolean hasSubtitle = false;

        if ((dirtyFlags & 3L) != 0L) {
            if (model != null) {
                title = model.getTitle();
                subtitle = model.getSubtitle();
                children = model.getChildren();
            }
            // Only null hides the action text: an empty subtitle is non-null and is shown empty,
            // while with no model subtitle and hasSubtitle stay null and false.
            hasSubtitle = subtitle != null;
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.actionText, subtitle);
            mBindingComponent.getDataBindingUtils().setVisible(this.actionText, hasSubtitle);
            // Gets null when the model is null, otherwise whatever list getChildren returns,
            // passed unchecked as a raw List.
            mBindingComponent.getDataBindingUtils().setRecyclerData(this.itemsList, children);
        }
    }
}
