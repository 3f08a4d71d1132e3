package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.code.app.factory.library.homesort.HomeSortAdapter;
import com.code.app.factory.library.listdetailssort.ListDetailsSortAdapter;
import com.code.app.factory.library.playlistsort.PlaylistSortAdapter;
import com.code.app.factory.library.tabsort.TabSortAdapter;
import app.queue.list.AdViewHolder;
import app.queue.list.QueueFragment;
import app.view.base.ListViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * For branches 0..3 an ACTION_DOWN hands the row holder to the adapter's listener. Branch 4 hands
 * it to the queue fragment's ItemTouchHelper. Any other branch throws NullPointerException.
 */
public final class TouchActionListener implements View.OnTouchListener {
    public final int branch;
    public final Object target;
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
                Intrinsics.checkNotNullExpressionValue(event, "event");
                // Action 0 is ACTION_DOWN. Only the initial press is forwarded, and move, up and
                // cancel events pass through untouched.
                if (event.getAction() == 0) {
                    ((HomeSortAdapter.ItemHolder) target).val$listener.t((ListViewHolder) item);
                    break;
                }
                break;
            case 1:
                Intrinsics.checkNotNullExpressionValue(event, "event");
                if (event.getAction() == 0) {
                    ((ListDetailsSortAdapter.ItemHolder) target).val$listener.t((ListViewHolder) item);
                    break;
                }
                break;
            case 2:
                Intrinsics.checkNotNullExpressionValue(event, "event");
                if (event.getAction() == 0) {
                    ((PlaylistSortAdapter.ItemHolder) target).val$listener.t((ListViewHolder) item);
                    break;
                }
                break;
            case 3:
                Intrinsics.checkNotNullExpressionValue(event, "event");
                if (event.getAction() == 0) {
                    ((TabSortAdapter.ItemHolder) target).val$listener.t((ListViewHolder) item);
                    break;
                }
                break;
            case 4:
                Intrinsics.checkNotNullExpressionValue(event, "event");
                if (event.getAction() == 0) {
                    ItemTouchHelper itemTouchHelper = ((QueueFragment.ViewHolder) target).this$0.itemTouchHelper;
                    if (itemTouchHelper != null) {
                        itemTouchHelper.t((AdViewHolder) item);
                        break;
                    }
                    // itemTouchHelper must be set before any queue row is touched. Otherwise
                    // UninitializedPropertyAccessException is thrown.
                    Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
                    throw null;
                }
                break;
            default:
                throw null;
        }
        // Returning false leaves the event unconsumed, so the view still gets it for its normal
        // click and scroll handling.
        return false;
    }
}
