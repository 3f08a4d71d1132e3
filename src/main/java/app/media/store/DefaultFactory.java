/*
 * Returns a new AlbumRepository on each get(), needing no dependencies.
 */
package app.media.store;

import javax.inject.Provider;

public final class DefaultFactory implements Provider {
    @Override
    public Object get() {
        return new AlbumRepository();
    }
}
