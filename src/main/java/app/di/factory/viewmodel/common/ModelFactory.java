/*
 * Gives a new AuthTokenProvider on each get(), with no inputs and no caching.
 */
package app.di.factory.viewmodel.common;

import javax.inject.Provider;

public final class ModelFactory implements Provider {
    @Override
    public Object get() {
        return new AuthTokenProvider();
    }
}
