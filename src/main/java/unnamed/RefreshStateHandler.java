/*
 * Observer of Boolean values that drives list-loading UI, with type choosing its role. Type 0
 * shows the refreshing state on a BaseAdapter's refresh layout and hides its snackbar and empty
 * view while a refresh is running. Type 1 ends load-more at the end of the data. Type 2 runs a
 * Function0 when the value is true. Other types end in a thrown exception.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.view.base.BaseAdapter;
import app.ui.layout.RefreshControl;
import app.ui.layout.SnackbarHelper;
import com.code.app.view.custom.EmptyMessageView;
import com.code.app.view.custom.RefreshLayout;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshStateHandler<T> implements Observer<T> {
    public final int type;
    public final Object target;

    public RefreshStateHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(T t) {
        RefreshControl refreshControl;
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    Boolean it = (Boolean) t;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    // A false value does nothing.
                    if (it.booleanValue()) {
                        Function0 function0 = (Function0) this.target;
                        // A null target makes a true value a no-op as well.
                        if (function0 != null) {
                            function0.invoke();
                            return;
                        }
                        return;
                    }
                    return;
                }
                throw null;
            }

            Boolean it2 = (Boolean) t;
            BaseAdapter adapter = (BaseAdapter) this.target;
            Intrinsics.checkNotNullExpressionValue(it2, "it");
            boolean isEndOfData = it2.booleanValue();
            // Load-more ends, and its row is removed, only at the end of data; otherwise the next
            // page loads as the list reaches its end.
            if (isEndOfData) adapter.loadMoreEnd(true);
            return;
        }

        Boolean enabled = (Boolean) t;
        // When set, refreshController must be a RefreshLayout, since it is cast to one.
        if (((BaseAdapter) this.target).refreshController != null) {
            refreshControl = ((BaseAdapter) this.target).refreshController;
            ((RefreshLayout) refreshControl).setRefreshing(enabled.booleanValue());
        }
        Intrinsics.checkNotNullExpressionValue(enabled, "it");
        // When refreshing starts, the snackbar and the empty message are hidden. When it stops,
        // nothing is shown again here.
        if (enabled.booleanValue()) {

            {
                SnackbarHelper helper = ((BaseAdapter) this.target).loadMoreCallback;
                if (helper != null) {
                    // false hides the snackbar.
                    helper.showSnackbar(false);
                }
            }
            {
                EmptyMessageView emptyView = (EmptyMessageView) ((BaseAdapter) this.target).emptyStateView;
                if (emptyView != null) {
                    emptyView.show(false);
                }
            }
        }
    }
}
