/*
 * Builds a new AlbumStore on each get() call from the Context that contextProvider returns;
 * instances are neither cached nor shared.
 */
package app.media.store;

import android.content.Context;
import javax.inject.Provider;

public final class StorageFactory implements Provider {
    public final Provider<Context> contextProvider;

    public StorageFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new AlbumStore(this.contextProvider.get());
    }
}
