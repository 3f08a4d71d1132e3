/*
 * Forwards LiveData values to a CloudListFragment: each observed Pair is checked for null and then
 * passed, with the fragment, to applySignInState.
 */
package unnamed;

import androidx.lifecycle.Observer;
import app.factory.library.cloud.CloudListFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class EventConsumer<T> implements Observer {
    public final int kind;
    public final Object presenter;

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        // Kinds 0 and 1 do the same thing. A value that is not a Pair fails the cast, and any
        // other kind throws a NullPointerException.
        if (i == 0) {
            CloudListFragment cloudListFragment = (CloudListFragment) this.presenter;
            Intrinsics.checkNotNullExpressionValue((Pair) obj, "it");
            CloudListFragment.applySignInState(cloudListFragment, (Pair) obj);
        } else if (i == 1) {
            CloudListFragment cloudListFragment = (CloudListFragment) this.presenter;
            Intrinsics.checkNotNullExpressionValue((Pair) obj, "it");
            CloudListFragment.applySignInState(cloudListFragment, (Pair) obj);
        } else {
            throw null;
        }
    }

    public EventConsumer(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
