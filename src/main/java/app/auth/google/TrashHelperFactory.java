package app.auth.google;

import android.content.Context;

public final class TrashHelperFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;

    public TrashHelperFactory(i3.a.b<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // A new GoogleAuthProvider is built on every call, from the supplied Context only.
        return new GoogleAuthProvider(this.contextProvider.get());
    }
}
