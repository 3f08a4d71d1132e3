/*
 * Forwards LiveData Pair values to a ListDetailsFragment: kind 0 hands each one to
 * onFavoriteUpdated, and kind 1 hands it to onTrackUpdated.
 */
package unnamed;

import androidx.lifecycle.Observer;
import app.factory.library.listdetails.ListDetailsFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class ResultConsumer<T> implements Observer {
    public final int kind;
    public final Object presenter;

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        // The presenter must be a ListDetailsFragment and the value a non-null Pair. A null value
        // is rejected with the name "it", and any other kind throws a NullPointerException.
        if (i == 0) {
            ListDetailsFragment listDetailsFragment = (ListDetailsFragment) this.presenter;
            Intrinsics.checkNotNullExpressionValue((Pair) obj, "it");
            ListDetailsFragment.onFavoriteUpdated(listDetailsFragment, (Pair) obj);
        } else if (i == 1) {
            ListDetailsFragment listDetailsFragment = (ListDetailsFragment) this.presenter;
            Intrinsics.checkNotNullExpressionValue((Pair) obj, "it");
            ListDetailsFragment.onTrackUpdated(listDetailsFragment, (Pair) obj);
        } else {
            throw null;
        }
    }

    public ResultConsumer(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
