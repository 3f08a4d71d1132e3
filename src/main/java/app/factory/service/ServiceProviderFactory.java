/*
 * Returns a new ExternalServerContext on each get(), taking no dependencies.
 */
package app.factory.service;

import javax.inject.Provider;

public final class ServiceProviderFactory implements Provider {
    @Override
    public Object get() {
        return new ExternalServerContext();
    }
}
