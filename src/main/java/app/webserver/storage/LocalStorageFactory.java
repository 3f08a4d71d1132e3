/*
 * Provider that, on each get(), takes a Context from its provider and returns a new LocalStorage
 * built around it, typed as Object.
 */
package app.webserver.storage;

import android.content.Context;

import javax.inject.Provider;

public final class LocalStorageFactory implements Provider {
    public final Provider<Context> contextProvider;

    public LocalStorageFactory(Provider<Context> c) {
        contextProvider = c;
    }

    @Override
    public Object get() {
        Context c = contextProvider.get();
        return new LocalStorage(
            c
        );
    }
}
