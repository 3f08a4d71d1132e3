/*
 * Supplies a new DropboxAuthProvider on every get(), built from the Context that contextProvider
 * returns at that moment; nothing is cached.
 */
package app.auth.dropbox;

import android.content.Context;
import javax.inject.Provider;

public final class ShareHelperFactory implements Provider {
    public final Provider<Context> contextProvider;

    public ShareHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new DropboxAuthProvider(this.contextProvider.get());
    }
}
