/*
 * Creates a fresh GoogleAuthProvider on each get() call, passing the Context that contextProvider
 * returns at that time; no instance is reused.
 */
package app.auth.google;

import android.content.Context;
import javax.inject.Provider;

public final class TrashHelperFactory implements Provider {
    public final Provider<Context> contextProvider;

    public TrashHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new GoogleAuthProvider(this.contextProvider.get());
    }
}
