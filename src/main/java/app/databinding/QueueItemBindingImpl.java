package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

/**
 * Wraps an included queue item content binding and forwards the DisplayModel to it; this binding
 * writes no views of its own.
 */
public class QueueItemBindingImpl extends FrameContainerBinding {

    /**
     * Four slots: the root at 0, the right container at 1, the included content at 2 and the
     * background at 3.
     */
    public static final d3.l.m INCLUDES = new d3.l.m(4);
    public static final SparseIntArray VIEW_IDS;

    // Bit 1: display model changed, bit 2: full rebind requested.
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public final QueueItemContentBinding queueItemContent;

    public QueueItemBindingImpl(d3.l.e bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.n(bindingComponent, view, 4, INCLUDES, VIEW_IDS));
    }

    static {
        // The include goes into slot 2, which is read as queueItemContent; slot 1 is the
        // FrameLayout passed as rightContainer.
        INCLUDES.a(1, new String[]{"list_item_queue_item_content"}, new int[]{2}, new int[]{R.layout.list_item_queue_item_content});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.backgroundView, 3);
    }

    private QueueItemBindingImpl(d3.l.e bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (FrameLayout) bindings[3], (FrameLayout) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.queueItemContent = (QueueItemContentBinding) bindings[2];
        if (this.queueItemContent != null) {
            this.queueItemContent.r = this;
        }

        this.rightContainer.setTag(null);
        view.setTag(d3.l.q.a.dataBinding, this);
        this.k();
    }

    @Override
    public void e() {
        long dirty;
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DisplayModel model = this.displayModel;
        if ((dirty & 3L) != 0L) {
            // Passed through unchanged, null included.
            this.queueItemContent.setDisplayModel(model);
        }

        // Runs after setDisplayModel, so the child's f() sees the model just passed; it also runs
        // on passes where no bit here was set.
        this.queueItemContent.f();
    }

    @Override
    public boolean j() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the child counts as pending work here.
        if (this.queueItemContent.j()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void k() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.queueItemContent.k();
        this.r();
    }

    @Override
    public boolean s(int variableId, Object value) {
        boolean handled;
        if (6 != variableId) {
            handled = false;
        } else {
            this.displayModel = (DisplayModel) value;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            this.b(6);
            super.r();
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean o(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
