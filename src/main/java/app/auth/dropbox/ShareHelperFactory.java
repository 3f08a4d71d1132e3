package app.auth.dropbox;

import android.content.Context;

public final class ShareHelperFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;

    public ShareHelperFactory(i3.a.b<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // A new DropboxAuthProvider is built on every call, from the supplied Context only.
        return new DropboxAuthProvider(this.contextProvider.get());
    }
}
