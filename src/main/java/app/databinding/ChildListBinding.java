/*
 * Binds a DisplayModel to a list layout with a divider. setVariable stores the model and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2; both ask for a rebind. executeBindings then reads
 * the children and the line-break flag from the model and passes them to the binding component's
 * helpers. The dirtyFlags field, guarded by synchronized(this), is the only state the setter,
 * invalidateAll, hasPendingBindings and executeBindings share.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.image.BindingAdapters;
import com.code.app.view.custom.BindableRecyclerView;
import com.code.domain.app.model.DisplayModel;

import java.util.List;

public class ChildListBinding extends DisplayListBinding  {

    // views
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View divider;

    public ChildListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots from tagged views only, since no id table is passed, and
        // the private constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private ChildListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BindableRecyclerView) bindings[1]
            );
        // Throws at construction when no binding component was supplied, because executeBindings
        // calls mBindingComponent without a null check.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.root = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings needed only to find this
        // view.
        this.root.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs after the field initializer, so the all-ones start value is replaced by 2 and the
        // first pass is a full rebind.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; for any other id nothing is stored and false tells the
        // caller the layout has no such variable.
        if (6 == variableId) {
            this.displayModel = (DisplayModel) variable;
            synchronized(this) {
                dirtyFlags |= 1;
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
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setVariable that arrives during this
        // pass sets bit 0x1 again and gets its own later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DisplayModel displayModel = this.displayModel;
        boolean lineBreak = false;
        List children = null;

        // Either bit triggers the read. With a null model, children stays null and lineBreak stays
        // false, so setVisible gets false and setRecyclerData gets null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (displayModel != null) {
                    children = displayModel.getChildren();
                    lineBreak = displayModel.getLineBreak();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            mBindingComponent.getDataBindingUtils().setVisible(this.divider, lineBreak);
            mBindingComponent.getDataBindingUtils().setRecyclerData(this.recyclerView, children);
        }
    }
    // 0x1: display model changed, 0x2: full rebind requested
    public  long dirtyFlags = 0xffffffffffffffffL;
}
