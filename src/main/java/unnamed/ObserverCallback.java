package unnamed;

import androidx.lifecycle.Observer;

import app.factory.library.medialist.MediaListFragment;
import kotlin.Pair;

/**
 * Values must be Pair pairs or the cast throws. A null value passes the cast and is forwarded as
 * null.
 */
public final class ObserverCallback<T>
implements Observer {
    public final int kind;
    public final Object params;

    public ObserverCallback(int n, Object object) {
        this.kind = n;
        this.params = object;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                Pair pair = (Pair)object;
                // Both kinds take the same pair and differ only in which MediaListFragment method
                // receives it.
                MediaListFragment.mergeUpdatedItems((MediaListFragment)this.params, pair);
                return;
            }
            case 1: {
                Pair pair = (Pair)object;
                MediaListFragment.updateItemsFromMap((MediaListFragment)this.params, pair);
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
