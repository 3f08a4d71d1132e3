/*
 * Watches a LiveData of Boolean and, when the value is true, asks a PlaylistsFragment to update;
 * kind picks which of its two static update methods runs.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.factory.library.home.PlaylistsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanObserver<T> implements Observer<T> {
    // Selects which fragment refresh this instance triggers.
    public final int kind;
    public final Object target;

    public BooleanObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        switch (this.kind) {
            case 0:
                // areEqual accepts a null value and treats it as not true, so kind 0 ignores null.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    PlaylistsFragment.onArtistListChanged((PlaylistsFragment) this.target);
                    return;
                }
                return;
            case 1:
                // Unlike kind 0, a null value here fails on unboxing with a NullPointerException.
                if (bool.booleanValue()) {
                    PlaylistsFragment.refreshPlaylists((PlaylistsFragment) this.target);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
