package app.media.store;

import android.content.Context;

public final class StorageFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;

    public StorageFactory(i3.a.b<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // A new AlbumStore is built on every call, from the Context alone.
        return new AlbumStore(this.contextProvider.get());
    }
}
