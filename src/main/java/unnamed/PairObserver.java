/*
 * Observes LiveData values as Pairs and passes each one to a QueueFragment. Branch 0 applies
 * favorite updates, branch 1 applies media updates, and any other branch throws
 * NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.queue.list.QueueFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PairObserver<T> implements Observer<T> {
    public final int branch;
    public final Object owner;

    @Override
    public final void onChanged(T t) {
        // The cast runs before the branch check, so a value that is not a Pair fails with
        // ClassCastException in every branch.
        Pair pair0 = (Pair)t;
        if(this.branch != 0) {
            if(this.branch != 1) {
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(pair0, "it");
            QueueFragment.applyMediaUpdates(((QueueFragment)this.owner), pair0);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(pair0, "it");
        QueueFragment.applyFavoriteUpdates(((QueueFragment)this.owner), pair0);
    }

    public PairObserver(int variable0, Object object0) {
        this.branch = variable0;
        this.owner = object0;
    }
}
