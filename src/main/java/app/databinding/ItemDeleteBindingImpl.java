/*
 * Binds one description string to the tvDescription text view of a row with a delete button. The
 * constructor fills three view slots with mapBindings, registers the binding on the root and
 * requests a first rebind. setVariable with id 6 stores the string, sets dirty bit 0 and asks for
 * a rebind. executeBindings then takes the flags under the lock and writes the text when bit 0 or
 * bit 1 is set. mDirtyFlags is shared state and is only touched under synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class ItemDeleteBindingImpl extends DisplayItemBinding8 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // Bit 0: title changed, bit 1: full rebind requested.
    public long mDirtyFlags;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Only ibDelete is looked up by id, into slot 2. mapBindings fills slots 0 and 1, which
        // the private constructor casts to the root layout and the text view.
        viewsWithIds.put(R.id.ibDelete, 2);
    }

    public ItemDeleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the slot count, and it must cover every index the private constructor reads (0
        // to 2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemDeleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[1]);
        // Setting -1 turns every bit on, but invalidateAll at the end of this constructor replaces
        // it with 2 straight away.
        this.mDirtyFlags = -1;
        // Drops the tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.tvDescription.setTag(null);
        // Lets the data binding library get back to this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flag;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a setVariable that lands
            // during this pass sets a fresh bit for the next pass, so its change is not lost.
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String str = null;
        // Mask 3 covers bit 0 (description set) and bit 1 (invalidateAll). Right after
        // construction the flags are 2, so the text is written even when description is still
        // null.
        if ((flag & 3) != 0L) {
            str = this.description;
        }
        if ((flag & 3) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags instead of OR-ing into them, which drops a pending bit 0.
            // Bit 1 alone still passes the mask-3 check, so nothing is skipped.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean change = true;
        // Only variable id 6 is accepted. Any other id returns false and changes nothing.
        if (6 == variableId) {
            this.description = (String) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
            return change;
        }
        change = false;

        return change;
    }
}
