/*
 * Callback that takes a list of selected items and forwards only the first one, or null when the
 * list is empty, to the select callback of the enclosing handler. Type 0 serves an
 * InternalStorageClickHandler and type 1 an ExternalStorageClickHandler. It returns Unit, and
 * other types end in a thrown exception.
 */
package unnamed;

import app.promotion.ExternalStorageClickHandler;
import app.promotion.InternalStorageClickHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SelectedListCallback extends Lambda implements Function1 {
    public final int type;
    public final Object handler;

    public SelectedListCallback(int type, Object handler) {
        super(1);
        this.type = type;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = type;
        if (i != 0) {
            if (i == 1) {
                List selected = (List) obj;
                // A null list is rejected before use. Extra selected items beyond the first are
                // dropped.
                Intrinsics.checkNotNullParameter(selected, "fl");
                ((ExternalStorageClickHandler) handler).this$0.$selectCallback.invoke(CollectionsKt.firstOrNull(selected));
                return Unit.INSTANCE;
            }
            throw null;
        }
        List selected2 = (List) obj;
        Intrinsics.checkNotNullParameter(selected2, "fl");
        ((InternalStorageClickHandler) handler).this$0.$selectCallback.invoke(CollectionsKt.firstOrNull(selected2));
        return Unit.INSTANCE;
    }
}
