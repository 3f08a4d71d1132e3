/*
 * Binds a DisplayModel to a queue row that wraps an included content layout. This binding sets no
 * view values itself: executeBindings() passes the model down through setDisplayModel() and then
 * runs the child's bindings. invalidateAll() and hasPendingBindings() both reach into the child as
 * well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class QueueItemBindingImpl extends FrameContainerBinding {

    /**
     * Four slots: 0 is the root ConstraintLayout, 1 the FrameLayout holding the include, 2 the
     * included binding, and 3 the background view found by id.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray VIEW_IDS;

    // Bit 1: display model changed, bit 2: full rebind requested.
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public final QueueItemContentBinding queueItemContent;

    public QueueItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, INCLUDES, VIEW_IDS));
    }

    static {
        // The include inside slot 1 is bound into slot 2, which the constructor reads as
        // queueItemContent.
        INCLUDES.setIncludes(1, new String[]{"list_item_queue_item_content"}, new int[]{2}, new int[]{R.layout.list_item_queue_item_content});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.backgroundView, 3);
    }

    private QueueItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The superclass gets the background view (slot 3) and the container FrameLayout (slot 1).
        // There is no binding component check here, and executeBindings() calls no binding
        // adapter.
        super(bindingComponent, view, 0, (FrameLayout) bindings[3], (FrameLayout) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.queueItemContent = (QueueItemContentBinding) bindings[2];
        if (this.queueItemContent != null) {
            setContainedBinding(this.queueItemContent);
        }

        this.rightContainer.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DisplayModel model = this.mDisplayModel;
        // A null model is forwarded unchanged.
        if ((dirty & 3L) != 0L) {
            this.queueItemContent.setDisplayModel(model);
        }

        // Runs after setDisplayModel, so the child's bindings see the model just passed; it also
        // runs on passes where no bit here was set.
        executeBindingsOn(this.queueItemContent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Checked only when this binding's flags are clear, so a change pending in the child also
        // returns true.
        if (this.queueItemContent.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        // Passes the full rebind on to the child, so its views are refreshed even when the model
        // has not changed.
        this.queueItemContent.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        // Only variable id 6 is accepted; any other id returns false with nothing stored or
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
