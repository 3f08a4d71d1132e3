/*
 * Each get() returns a fresh ArtistRepository built with the Context from contextProvider; the
 * class stores nothing besides that provider.
 */
package app.media.store;

import android.content.Context;
import javax.inject.Provider;

public final class ContextHelperFactory implements Provider {
    public final Provider<Context> contextProvider;

    public ContextHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new ArtistRepository(this.contextProvider.get());
    }
}
