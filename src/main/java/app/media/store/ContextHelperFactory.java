package app.media.store;

import android.content.Context;

public final class ContextHelperFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;

    public ContextHelperFactory(i3.a.b<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // A new ArtistRepository is built on every call, from the Context alone.
        return new ArtistRepository(this.contextProvider.get());
    }
}
