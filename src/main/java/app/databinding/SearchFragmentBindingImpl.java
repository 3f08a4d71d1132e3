/*
 * Binds a QueueState view model to the search screen's tab colors and pads the toolbar by the
 * status bar height. setVariable stores the model and registers it as observed object 0. Its
 * property changes then arrive in onFieldChange, which sets dirty bits and asks for a rebind.
 * executeBindings reads and clears the bits under the lock. Any of bits 0 to 2 recolors the tabs
 * from getLastIndex(), but the toolbar padding is applied only on a full rebind, that is, after
 * construction or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.image.BindingAdapters;
import app.factory.core.QueueState;
import app.promotion.DisplayUtils;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class SearchFragmentBindingImpl extends SearchFragmentBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These eight views carry ids rather than binding tags, so mapBindings places them at
        // indexes 3 to 10 of an eleven-slot array. Indexes 0 to 2 hold the tagged content layout,
        // tab bar and toolbar.
        sViewsWithIds.put(R.id.expandSearch, 3);
        sViewsWithIds.put(R.id.etQuery, 4);
        sViewsWithIds.put(R.id.ibClear, 5);
        sViewsWithIds.put(R.id.btnCancel, 6);
        sViewsWithIds.put(R.id.expandScanning, 7);
        sViewsWithIds.put(R.id.tvScanning, 8);
        sViewsWithIds.put(R.id.viewPager, 9);
        sViewsWithIds.put(R.id.libraryContentOver, 10);
    }

    public SearchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, matching the single object that setVariable registers for
        // observation.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[7]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[10]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (com.code.app.view.custom.SwipeableViewPager) bindings[9]
            );
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.contentLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.toolbar.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone means a full rebind, which is the only case that reapplies the
                // toolbar padding.
                mDirtyFlags = 0x4L;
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
        if (16 == variableId) {
            QueueState viewModel = (QueueState) variable;
            // updateRegistration stops listening to any earlier view model and starts listening to
            // this one. With null, it only removes the old listener.
            updateRegistration(0, viewModel);
            this.mViewModel = viewModel;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(16);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells ViewDataBinding that a bound value changed, so it requests a
        // rebind. Any other local field id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((QueueState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(QueueState ViewModel, int fieldId) {
        switch (fieldId) {
            // field id 0 means the whole object changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property id 3 has its own bit 1. Both bits fall inside the 0x7 mask, so either one
            // recolors the tabs; any other property id returns false.
            case 3: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QueueState viewModel = mViewModel;
        int viewModelLastIndex = 0;
        long viewModelChanged = dirtyFlags & 0x7L;

        // With no view model the value stays 0, so the indicator color becomes 0, which is fully
        // transparent, and darkenColor also receives 0.
        if (viewModelChanged != 0 && viewModel != null) {
            viewModelLastIndex = viewModel.getLastIndex();
        }
        if (viewModelChanged != 0) {
            // getLastIndex() is used directly as an ARGB color int. For the unselected text, -1
            // has every bit set, which is opaque white; setting its alpha to 144 gives 0x90FFFFFF.
            this.tabLayout.setSelectedTabIndicatorColor(viewModelLastIndex);
            // unselected tabs in translucent white, the selected one in the adjusted color
            this.tabLayout.setTabTextColors(androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 144), app.extensions.ColorsKt.darkenColor(viewModelLastIndex, 1.2F));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the first padding argument is given a value; the three nulls are passed through
            // to the adapter.
            mBindingComponent.getDataBindingUtils().setPadding(this.toolbar, DisplayUtils.getStatusBarHeight(getRoot().getContext()), null, null, null);
        }
    }
    // bit 0: viewModel changed, bit 1: its field 3 changed, bit 2: rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
