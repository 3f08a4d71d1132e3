/*
 * Binds a MoreItem onto a header row whose icon, title, summary and description views come from
 * MoreAppItemBinding. setVariable sends id 6 to setMoreApp, which stores mMoreApp and marks bit 1,
 * and invalidateAll sets the value 2. executeBindings reads hint, summary, icon resource and
 * title, then writes all four views when either bit is dirty, hiding the description while summary
 * is null.
 */
package app.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.image.BindingAdapters;
import app.di.factory.more.MoreItem;

public class SectionHeaderBinding extends MoreAppItemBinding  {

    @NonNull
    public final LinearLayout mboundView0;
    /**
     * All bits set at first; the constructor's invalidateAll replaces it with 2, and setMoreApp
     * adds bit 1 under the object lock.
     */
    public long mDirtyFlags = -1L;

    public SectionHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots and no static id table, so every mapped view comes from a binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private SectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the icon, slot 2 the title, slot 3 the summary view and slot 4 the description
        // view; slot 0 is the root.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        // Throws if no binding component was supplied, since executeBindings calls
        // mBindingComponent without a null check.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.icon.setTag(null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.summary.setTag(null);
        this.description.setTag(null);
        this.title.setTag(null);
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
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            // Routing through setMoreApp gives generic and direct callers the same dirty bit,
            // notification and rebind.
            this.setMoreApp((MoreItem)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setMoreApp(@Nullable MoreItem moreApp) {
        this.mMoreApp = moreApp;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The hint is written to the summary view and the summary value to the description view;
        // icon stays 0 when moreApp is null and that 0 is passed to setImageRes.
        String cTitle = null;
        String hint = null;
        boolean viewDescription = false;
        String summary = null;
        int icon = 0;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together means an item set during binding schedules
            // another pass.
            mDirtyFlags = 0L;
        }

        MoreItem moreApp = this.mMoreApp;
        if ((dirtyFlags & 3) != 0) {
            if (moreApp != null) {
                // read more_app.hint
                hint = moreApp.getHint();
                // read more_app.summary
                summary = moreApp.getSummary();
                // read more_app.iconRes
                icon = moreApp.getIconRes();
                // read more_app.title content
                Context context = getRoot().getContext();
                // A non-null title string wins; otherwise the title resource is resolved, so an
                // item with a null title and a title resource shows that resource's text.
                cTitle = moreApp.getTitle();
                if (cTitle == null) {
                    cTitle = context.getString(moreApp.getTitleRes());
                }
            }

            // Only null hides the description, so an empty summary still leaves the view visible.
            if (summary != null) {
                viewDescription = true;
            }
        }

        if ((dirtyFlags & 3) != 0) {
            mBindingComponent.getDataBindingUtils().setImageRes(this.icon, icon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summary, hint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, summary);
            mBindingComponent.getDataBindingUtils().setVisible(this.description, viewDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, cTitle);
        }
    }
}
