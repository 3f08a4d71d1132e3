/*
 * Supplies a view on demand, with type choosing how it is built. Type 0 passes data, as a List, to
 * the list view factory and returns whatever that factory creates.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ViewProvider extends Lambda implements Function0 {
    public final int type;
    public final Object data;
    public final Object extra;
    public final Object listViewFactory;
    public final Object itemViewFactory;

    public ViewProvider(int type, Object data, Object extra, Object listViewFactory, Object itemViewFactory) {
        super(0);
        this.type = type;
        this.data = data;
        this.extra = extra;
        this.listViewFactory = listViewFactory;
        this.itemViewFactory = itemViewFactory;
    }

    @Override
    public final Object invoke() {
        int i = type;
        if (i != 0) {
            if (i == 1) {
                ((ItemViewFactory) this.itemViewFactory).createView((e3.g0.a.a) (e3.g0.a.c) this.data);
                throw null;
            }
            throw null;
        }
        // For type 0, data must be a List and listViewFactory a ListViewFactory, or the casts fail
        // with ClassCastException.
        return ((ListViewFactory) this.listViewFactory).createView((List) this.data);
    }
}
