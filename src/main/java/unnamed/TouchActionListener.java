/*
 * Starts dragging a RecyclerView row the moment a finger touches its handle, by calling startDrag
 * on the stored ItemTouchHelper with the stored holder. Both are fixed at construction, and the
 * listener never consumes the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * On ACTION_DOWN on a row's drag handle, the row holder (item) starts a drag on the screen's
 * ItemTouchHelper (target): branches 0..3 are the sort screens, branch 4 the queue. Any other branch throws NullPointerException.
 */
public final class TouchActionListener implements View.OnTouchListener {
    /**
     * The five accepted values behave alike except for the null check in branch 4.
     */
    public final int branch;
    /**
     * The ItemTouchHelper that performs the drag.
     */
    public final Object target;
    /**
     * The RecyclerView.ViewHolder of the row whose handle was touched.
     */
    public final Object item;

    public TouchActionListener(int branch, Object target, Object item) {
        this.branch = branch;
        this.target = target;
        this.item = item;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (branch) {
            case 0:
                // A null event throws NullPointerException before the action is read.
                Intrinsics.checkNotNullExpressionValue(event, "event");
                // Action 0 starts the drag; moves and releases fall through with no effect.
                if (event.getAction() == 0) {
                    ((ItemTouchHelper) target).startDrag((RecyclerView.ViewHolder) item);
                    break;
                }
                break;
            case 1:
                Intrinsics.checkNotNullExpressionValue(event, "event");
                if (event.getAction() == 0) {
                    ((ItemTouchHelper) target).startDrag((RecyclerView.ViewHolder) item);
                    break;
                }
                break;
            case 2:
                Intrinsics.checkNotNullExpressionValue(event, "event");
                if (event.getAction() == 0) {
                    ((ItemTouchHelper) target).startDrag((RecyclerView.ViewHolder) item);
                    break;
                }
                break;
            case 3:
                Intrinsics.checkNotNullExpressionValue(event, "event");
                if (event.getAction() == 0) {
                    ((ItemTouchHelper) target).startDrag((RecyclerView.ViewHolder) item);
                    break;
                }
                break;
            case 4:
                Intrinsics.checkNotNullExpressionValue(event, "event");
                if (event.getAction() == 0) {
                    ItemTouchHelper itemTouchHelper = (ItemTouchHelper) target;
                    // Null here means the itemTouchHelper was never assigned, so the Kotlin
                    // lateinit error is raised instead of a plain NullPointerException.
                    if (itemTouchHelper != null) {
                        itemTouchHelper.startDrag((RecyclerView.ViewHolder) item);
                        break;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
                    throw null;
                }
                break;
            default:
                throw null;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still sees every
        // event.
        return false;
    }
}
